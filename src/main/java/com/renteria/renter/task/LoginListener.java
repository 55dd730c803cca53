package com.renteria.renter.task;

public interface LoginListener {
	void onLoginStart();
	void onLoginFinished(Exception e);
}
