/*
 * Gson fills the fields from each appointment in the list answer. The object is then parceled to
 * the booking form, which reads it through getters only. The Parcel constructor and writeToParcel
 * mirror each other field for field: eighteen values in one fixed order, with the boolean carried
 * as a byte. A new field must go in at the same position in both, or every field after it is read
 * from the wrong slot.
 */
package com.calraro.kia.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A service appointment from the appointment list. Parcelable because it travels to
 * ServiceBookingForm as the "model" extra. The ids the forms parse (appointment, maker, vehicle)
 * come as numbers in text.
 */
public class ServiceBookingListModel implements Parcelable {
    @SerializedName("ServiceAppointmentId")
    private String serviceAppointmentId;
    @SerializedName("Date")
    private String date;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    /**
     * Gson maps the JSON boolean directly, and a missing key reads as false.
     */
    @SerializedName("IsFeedback")
    private boolean isFeedback;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("Description")
    private String description;
    @SerializedName("RegistrationNumber")
    private String registrationNumber;
    @SerializedName("VehicleModelName")
    private String vehicleModelName;
    @SerializedName("City")
    private String city;
    @SerializedName("DealerName")
    private String dealerName;
    @SerializedName("Mileage")
    private String mileage;
    /**
     * An int, while vehicleMakerId and vehicleId are strings, so the parcel uses readInt and
     * writeInt for this field and for timeSlotId.
     */
    @SerializedName("DealerId")
    private int dealerId;
    @SerializedName("VehicleMakerId")
    private String vehicleMakerId;
    @SerializedName("TimeSlotId")
    private int timeSlotId;
    @SerializedName("ServiceIds")
    private String serviceIds;
    @SerializedName("CustomerCallTimeSlot")
    private String customerCallTimeSlot;
    @SerializedName("VehicleId")
    private String vehicleId;

    public ServiceBookingListModel() {
    }

    /**
     * Reached only through CREATOR, and reads the values in exactly the order writeToParcel wrote
     * them.
     */
    protected ServiceBookingListModel(Parcel in) {
        serviceAppointmentId = in.readString();
        date = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // Any nonzero byte reads as true, but writeToParcel only ever writes 1 or 0.
        isFeedback = in.readByte() != 0;
        serviceName = in.readString();
        description = in.readString();
        registrationNumber = in.readString();
        vehicleModelName = in.readString();
        city = in.readString();
        dealerName = in.readString();
        mileage = in.readString();
        // Read as an int to match writeInt. Reading it as a string would misalign every value
        // after it.
        dealerId = in.readInt();
        vehicleMakerId = in.readString();
        timeSlotId = in.readInt();
        serviceIds = in.readString();
        customerCallTimeSlot = in.readString();
        vehicleId = in.readString();
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceAppointmentId);
        dest.writeString(date);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // true becomes 1 and false becomes 0, which the constructor turns back with != 0.
        dest.writeByte((byte) (isFeedback ? 1 : 0));
        dest.writeString(serviceName);
        dest.writeString(description);
        dest.writeString(registrationNumber);
        dest.writeString(vehicleModelName);
        dest.writeString(city);
        dest.writeString(dealerName);
        dest.writeString(mileage);
        dest.writeInt(dealerId);
        dest.writeString(vehicleMakerId);
        dest.writeInt(timeSlotId);
        dest.writeString(serviceIds);
        dest.writeString(customerCallTimeSlot);
        dest.writeString(vehicleId);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    /**
     * Android looks up a public static final field with this exact name to rebuild the object from
     * the "model" extra.
     */
    public static final Creator<ServiceBookingListModel> CREATOR = new Creator<ServiceBookingListModel>() {
        @Override
        public ServiceBookingListModel createFromParcel(Parcel in) {
            return new ServiceBookingListModel(in);
        }

        @Override
        public ServiceBookingListModel[] newArray(int size) {
            return new ServiceBookingListModel[size];
        }
    };

    public String getServiceAppointmentId() {
        return serviceAppointmentId;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isFeedback() {
        return isFeedback;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDescription() {
        return description;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public String getCity() {
        return city;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getMileage() {
        return mileage;
    }

    public int getDealerId() {
        return dealerId;
    }

    public String getVehicleMakerId() {
        return vehicleMakerId;
    }

    public int getTimeSlotId() {
        return timeSlotId;
    }

    public String getServiceIds() {
        return serviceIds;
    }

    public String getCustomerCallTimeSlot() {
        return customerCallTimeSlot;
    }

    public String getVehicleId() {
        return vehicleId;
    }
}
