/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.garvotia.user.bean;

import java.io.Serializable;

public class HotelInfo implements Serializable {
}
