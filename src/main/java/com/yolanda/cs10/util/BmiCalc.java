/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.yolanda.cs10.util;

class BmiCalc {
}
