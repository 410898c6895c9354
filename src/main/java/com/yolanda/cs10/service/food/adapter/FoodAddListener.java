/*
 * Receives the position of a row the user tapped in SecondaryFoodAdapter's list.
 */
package com.yolanda.cs10.service.food.adapter;

public interface FoodAddListener {
    void addFood(int position);
}
