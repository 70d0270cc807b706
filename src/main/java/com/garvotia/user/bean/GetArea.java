/*
 * Declares an empty class with no fields or methods.
 */
package com.garvotia.user.bean;

public class GetArea {
}
