/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.garvotia.user.bean;

public class CityBean {
}
