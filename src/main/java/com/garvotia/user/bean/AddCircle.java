/*
 * Declares an empty public class with no fields or methods.
 */
package com.garvotia.user.bean;

public class AddCircle {
}
