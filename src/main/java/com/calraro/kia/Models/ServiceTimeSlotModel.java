/*
 * Carries a dealer id and a date String for a service time-slot request, with mobile fixed at true
 * because no method touches it.
 */
package com.calraro.kia.Models;

public class ServiceTimeSlotModel
{
  int DealerId;

    public int getDealerId() {
        return DealerId;
    }

    public void setDealerId(int dealerId) {
        DealerId = dealerId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    String Date;
    boolean mobile=true;
}
