/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.garvotia.user.bean;

public class OrderLists   {
}
