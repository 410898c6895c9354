/*
 * Declares an empty, non-extendable class with no fields or methods.
 */
package com.yolanda.cs10;

public final class Constants {
}
