/*
 * Holds app-wide string, number and flag values in static fields of one class. They include
 * relative API paths, HTTP method names, preference store names, a request code, an HTML
 * disclaimer and two inline JSON samples. Fields declared final are fixed. The rest, the base
 * URLs, boolean flags and strings, are writable statics shared by every caller in the process, are
 * not persisted, and revert to these initial values when the process restarts.
 */
package com.calraro.kia.Utils;

public class AppConstants {
    /**
     * The API paths are relative, with no scheme or host, so each must be joined to a base URL
     * before use.
     */
    public static final String API_GETMETADATA = "MetaData/GetMetaData";
    public static final String API_GET_TIME_SLOTS = "TestDrive/GetTimeSlot";
    public static final String API_CREATE_TEST_DRIVE_FEEDBACK = "Feedback/CreateTestDriveFeedback";
    public static final String API_CREATE_SERVICE_FEEDBACK = "Feedback/CreateAppointmentFeedback";
    public static final String API_GET_SERVICE_TIME_SLOTS = "ServiceAppointment/GetTimeSlot";
    /**
     * A query string is part of this path, so anything appended to it must start with "&", not
     * "?".
     */
    public static final String API_CREATE_TEST_DRIVE_APPOINTMENT = "TestDrive/CreateApi?Index&mobile=true";
    public static final String API_EDIT_TEST_DRIVE_APPOINTMENT = "TestDrive/EditApi";
    public static final String API_DELETE_TEST_DRIVE_APPOINTMENT = "TestDrive/DeleteApi";
    /**
     * APPOITNMENTS is misspelled in the name; references must use the spelling as it stands.
     */
    public static final String API_GET_TEST_DRIVE_APPOITNMENTS = "TestDrive/IndexApi";

    /**
     * Values above 0xFFFF are refused by startActivityForResult from a FragmentActivity; 2222 is
     * within that range.
     */
    public static final int SYNC_METADATA_AND_BLOGS_REQUEST_CODE = 2222;

    /**
     * Not final, so code can repoint every later request to another host at runtime; it ends with
     * "/", which matches the relative paths above.
     */
    public static String BASE_URL = "https://testdrive.example/";

    /**
     * Unlike BASE_URL, this uses plain http with an explicit port.
     */
    public static String API_BASE_URL_FILE = "http://demo.example:8072/";

    /**
     * These flags are mutable and process-wide, so a change made by one screen is seen by all
     * others until the process dies.
     */
    public static boolean sort = false;
    public static boolean isaddfav = false;
    public static boolean islogin = false;
    public static boolean IsDrawerOpen = false;

    /**
     * Each distinct name picks out its own preference store, so data saved under APPPREF is not
     * visible under KIA_DEFAULT_PREFS or socialprefs.
     */
    public static String DefaultPrefsName="APPPREF";
    public static final String DEFAULT_SHARED_PREFS = "KIA_DEFAULT_PREFS";
    public static String SocialPrefsName="socialprefs";
    /**
     * This path ends with "/", so a content key is expected to be appended directly.
     */
    public static final String URL_GET_BLOGS2 = "api/Content/";
    public static final String URL_GET_ALL_APPOINTMENTS = "ServiceAppointment/IndexApi?mobile=true";
    public static final String URL_LOGIN_REGISTER = "User/UserRegister";
    /**
     * Unlike most paths here, this one starts with "/", so joining it to a base that ends in "/"
     * gives a double slash.
     */
    public static final String URL_EDIT_APPOITMENT = "/ServiceAppointment/EditApi";
    public static final String URL_DELETE_SERVICE_APPOINTMENT = "ServiceAppointment/DeleteApi";
    public static final String URL_CREATE_APPOINTMENT = "/ServiceAppointment/CreateApi";
    //API Methods
    public static final String GET = "GET";
    /**
     * Given in the uppercase form that HTTP method names take.
     */
    public static final String POST = "POST";
    /**
     * HTML with inline styles and entities such as &nbsp;. It must be rendered as HTML, or the
     * tags and escapes show literally.
     */
    public static String disclaimer = "<p style=\"    text-align: center;\"><strong>Criteria for Test Drive Booking</strong></p>\n\n<p style=\"    text-align: center;\"></p>\n\n<p>The Criteria for Test Drive Booking (&ldquo;<strong>Criteria</strong>&rdquo;) are between Example Motors Limited (&ldquo;<strong>EML</strong>&rdquo; or &ldquo;<strong>Company</strong>&rdquo;) and the guest customer (&ldquo;<strong>Customer</strong>&rdquo; or &ldquo;<strong>You</strong>&rdquo;) describing the terms on which the Company shall offer Test Drives of EML Vehicles to the Customer (&ldquo;<strong>Test Drive</strong>&rdquo;). &nbsp;</p>\n\n<p>The Criteria shall form part of a detailed Test Drive Undertaking (&ldquo;<strong>TDU</strong>&rdquo;) which shall be signed by you at the time you arrive at the respective dealership for your Test Drive booking.&nbsp;</p>\n\n<p>EML reserves the right to refuse to conduct a Test Drive if you do not meet the requirements set out below, including the TDU, along with any and all notifications and communications issued to you.</p>\n\n<p>EML may cancel or amend a Test Drive at any time in its sole discretion.</p>\n\n<p>&nbsp;</p>\n\n<p><strong>General Terms and Conditions </strong></p>\n\n<ul>\n\t<li>If the Customer fails to arrive, or is more than ten (10) minutes late for the agreed Test Drive booking, the appointment will be forfeited and the Customer will be required to make another booking.</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must be aged 18 years old or above to drive any of the EML Vehicles.</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must be physically and mentally capable to drive any of the EML Vehicles.</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must declare in advance if they are on any special medication and/or have any eyesight issue for which they are wearing proper glasses, or if they have any special medical condition for example seizure.&nbsp;&nbsp;</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must have a valid driving license and CNIC. A copy of the current and valid driving license and CNIC must be provided to EML.</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must not have had more than one driving accident (the fault of the other driver) in the last one year.&nbsp;</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must not have had more than one challan in the last one year.</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must not have any criminal record or have ever taken part in any criminal activity.</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must not bring along any infants or small children requiring a child seat/booster cushion while undertaking the Test Drive.</li>\n</ul>\n\n<p>&nbsp;</p>\n\n<p>&nbsp;</p>\n\n<ul>\n\t<li>The Customer must not be under the influence of alcohol and/or other illegal substances making him unfit to drive. &nbsp;</li>\n</ul>\n";
    /**
     * Two flags with opposite initial values; the code does not keep them mutually exclusive.
     */
    public static boolean hire_services = false;
    public static boolean provide_services = true;
    /**
     * One object whose "json" key holds an array of six records. Every value is a string, numbers
     * and booleans included, such as "Status":"true" and "Rating":"1.0", so readers must parse
     * them. Completedjobs has the form "done/total", HourlyRate carries a "$" prefix and Miles an
     * "m" suffix. Coordinates use the keys "lat" and "long", and two "long" values begin with a
     * space.
     */
    public static String json = "{\"json\":[{\"id\":\"7772681\",\"name\":\"Ahmed\",\"Completedjobs\":\"4/10\",\"HourlyRate\":\"$17\",\"Miles\":\"5m\",\"Rating\":\"1.0\",\"Status\":\"true\",\"lat\":\"43.114654\",\"long\":\"-96.901114\",\"Address\":\"Karachi\",\"Location\":\"Block-7\"}," +
            "{\"id\":\"2\",\"name\":\"Anderson\",\"Completedjobs\":\"6/10\",\"HourlyRate\":\"$5\",\"Miles\":\"7m\",\"Rating\":\"4.0\",\"Status\":\"false\",\"lat\":\"42.047213\",\"long\":\"-97.419758\",\"Address\":\"Karachi\",\"Location\":\"Block-7\"}," +
            "{\"id\":\"7772783\",\"name\":\"Brock\",\"Completedjobs\":\"3/10\",\"HourlyRate\":\"$10\",\"Miles\":\"2m\",\"Rating\":\"5.0\",\"Status\":\"true\",\"lat\":\"43.446865\",\"long\":\"-96.830493\",\"Address\":\"Karachi\",\"Location\":\"Block-7\"}," +
            "{\"id\":\"4\",\"name\":\"Clark\",\"Completedjobs\":\"1/10\",\"HourlyRate\":\"$12\",\"Miles\":\"4m\",\"Rating\":\"3.0\",\"Status\":\"false\",\"lat\":\"40.806318\",\"long\":\"-96.705868\",\"Address\":\"Karachi\",\"Location\":\"Block-7\"}," +
            "{\"id\":\"7747046\",\"name\":\"Smith\",\"Completedjobs\":\"5/10\",\"HourlyRate\":\"$18\",\"Miles\":\"6m\",\"Rating\":\"2.0\",\"Status\":\"true\",\"lat\":\"39.042459\",\"long\":\" -94.601232\",\"Address\":\"Karachi\",\"Location\":\"Block-7\"}," +
            "{\"id\":\"6\",\"name\":\"Martin\",\"Completedjobs\":\"2/10\",\"HourlyRate\":\"$15\",\"Miles\":\"3m\",\"Rating\":\"2.0\",\"Status\":\"false\",\"lat\":\"38.984519\",\"long\":\" -94.671548\",\"Address\":\"Karachi\",\"Location\":\"Block-7\"}]}";

    /**
     * Same wrapper shape as json, but coordinates use "lat" and "lng", not "long", and the
     * answered state is the string "responded"; a reader written for json would not find the
     * longitude key here.
     */
    public static String provider_quote_request_json = "{\"json\":[{\"id\":\"1\",\"name\":\"Ahmed\",\"Address\":\"abc street 5,5400 \",\"phone\":\"123\",\"jobtitle\":\"Engr\",\"jobdesc\":\"abcd\",\"responded\":\"true\",\"lat\":\"43.114654\",\"lng\":\"-96.901114\"}," +
            "{\"id\":\"2\",\"name\":\"Brock\",\"Address\":\"abc street 5,5400 \",\"phone\":\"123\",\"jobtitle\":\"Engr\",\"jobdesc\":\"abcd\",\"responded\":\"false\",\"lat\":\"42.047213\",\"lng\":\"-97.419758\"}," +
            "{\"id\":\"3\",\"name\":\"Clark\",\"Address\":\"abc street 5,5400 \",\"phone\":\"123\",\"jobtitle\":\"Engr\",\"jobdesc\":\"abcd\",\"responded\":\"false\",\"lat\":\"43.446865\",\"lng\":\"-96.830493\"}," +
            "{\"id\":\"4\",\"name\":\"Anderson\",\"Address\":\"abc street 5,5400 \",\"phone\":\"123\",\"jobtitle\":\"Engr\",\"jobdesc\":\"abcd\",\"responded\":\"true\",\"lat\":\"40.806318\",\"lng\":\"-96.705868\"}," +
            "{\"id\":\"5\",\"name\":\"Michel\",\"Address\":\"abc street 5,5400 \",\"phone\":\"123\",\"jobtitle\":\"Engr\",\"jobdesc\":\"abcd\",\"responded\":\"false\",\"lat\":\"39.042459\",\"lng\":\"-94.601232\"}," +
            "{\"id\":\"6\",\"name\":\"Smith\",\"Address\":\"abc street 5,5400 \",\"phone\":\"123\",\"jobtitle\":\"Engr\",\"jobdesc\":\"abcd\",\"responded\":\"true\",\"lat\":\"38.984519\",\"lng\":\"-94.671548\"}]}";
}
