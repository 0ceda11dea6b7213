package com.garmerex.receiver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** Hands each push message's data to DefaultPushReceiver, and each new token to PushTokenRegister. */
public class MessagingService extends FirebaseMessagingService
{
	@Override
	public void onMessageReceived(RemoteMessage message)
	{
		new DefaultPushReceiver().resolve(this, message.getData());
	}

	@Override
	public void onNewToken(String token)
	{
		PushTokenRegister.onDeviceRegistered(this, token);
	}
}
