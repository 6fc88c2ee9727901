package com.privovik.squire.screens.appointment_details.data

/** The shop's static map image did not load on the appointment details. */
class ShopStaticMapFailedLoadingException(val shopId: String, val shopName: String) :
    Exception("The static map of shop $shopId ($shopName) failed to load")
