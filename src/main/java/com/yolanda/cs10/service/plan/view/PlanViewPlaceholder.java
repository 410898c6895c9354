/*
 * Empty package-private class with no fields or methods.
 */
package com.yolanda.cs10.service.plan.view;

class PlanViewPlaceholder {
}
