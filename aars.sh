#!/bin/bash
# Called by the build (generate-sources): puts every AAR's classes on the class path and makes R
# for the app and each library package with Debian's aapt.
# Usage: aars.sh <aar folder> <test-only aar folder> <framework-res.apk>
set -e
out=target/unpacked
rm -rf $out target/generated-sources/r
mkdir -p $out target/classes target/test-classes/com/android/tools target/generated-sources/r
unpack() {
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        d=$out/$(basename "$aar" .aar)
        mkdir -p $d && unzip -qo "$aar" -d $d
        for j in $d/classes.jar $d/libs/*.jar; do
            if [ -f $j ]; then unzip -qo $j -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
        done
    done
}
unpack "$1" target/classes
unpack "$2" target/test-classes
res=""; pkgs=""
for aar in "$1"/*.aar; do
    d=$out/$(basename "$aar" .aar)
    if [ -d $d/res ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
    -S src/main/res $res -A src/main/assets -I "$3" -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.calraro.kia\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" \
    > target/test-classes/com/android/tools/test_config.properties
