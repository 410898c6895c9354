/*
 * Declares an empty package-private class with no members.
 */
package com.yolanda.cs10.util;

class Placeholder {
}
