/*
 * Declares no fields or methods.
 */
package com.yolanda.cs10.service.food.adapter;

class ViewHolderBase {

}
