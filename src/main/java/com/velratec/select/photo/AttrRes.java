/*
 * Final class that declares no members and holds no attribute constants.
 */
package com.velratec.select.photo;

public final class AttrRes {
}
