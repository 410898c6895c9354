/*
 * Holds a serverId together with a weight value.
 */
package com.yolanda.cs10.user;

class WeightEntry {
	long serverId;
	double weight;

	WeightEntry(long serverId, double weight) {
		this.serverId = serverId;
		this.weight = weight;
	}
}
