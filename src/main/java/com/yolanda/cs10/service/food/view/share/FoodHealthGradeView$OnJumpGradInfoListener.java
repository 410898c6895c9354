package com.yolanda.cs10.service.food.view.share;

/**
 * Called when the question-mark hint of FoodHealthGradeView is tapped.
 */
public interface FoodHealthGradeView$OnJumpGradInfoListener {
    void jumpGradInfo();
}
