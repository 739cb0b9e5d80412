/*
 * Callback told the id of a notification just removed through the manager's delete methods.
 */
package com.ralbedor.healthservicedoctor.notification;

public interface MyNotificationChangeListener{
	public void onDelete(Long id);
}
