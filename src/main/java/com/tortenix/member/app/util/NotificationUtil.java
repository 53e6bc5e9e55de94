/*
 * Posts status-bar notifications on a custom RemoteViews layout that shows the current time, a
 * title and a message, and cancels them by id. The shorter showPushMessageNotification overloads
 * delegate to the eight-argument one, while the six-argument overload builds its own notification
 * with sound. Each call fetches the NotificationManager again and overwrites the notification
 * field, so the instance holds only the last one posted. Posting with an id that is already
 * showing replaces that notification.
 */
package com.tortenix.member.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tortenix.common.utils.DateUtil;
import com.tortenix.member.R;

public class NotificationUtil {
	
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * 显示自定义的推送消息通知
	 * 
	 * @param context
	 * @param notificationID
	 * @param title
	 * @param message
	 */
	@SuppressWarnings("deprecation")
	public void showPushMessageNotification(Context context, int notificationID, String title, String message) {
		// Passes two empty intents, so tapping the notification opens no particular page.
		showPushMessageNotification(context, notificationID, title, message, new Intent(), new Intent(), 0);
	}
	
	/**
	 * 显示自定义的推送消息通知
	 * 
	 * @param context
	 * @param notificationID
	 * @param title
	 * @param message
	 * @param intent
	 * @param iMain 点击通知要打开的页面
	 * @param requestcode
	 */
	public void showPushMessageNotification(Context context, int notificationID, String title, String message, Intent intent, Intent iMain, int requestcode) {
		// Passes the title twice, so the ticker text shown on arrival matches the title in the
		// expanded view.
		showPushMessageNotification(context, notificationID, title, title, message, intent, iMain, requestcode);
	}
	
	/*
     * NotificationManager状态栏通知的管理类，负责发通知、清除通知等。
     * 设置通知的flag显示方式，设置icon、文字、指示灯等
     */
	public void showPushMessageNotification(Context context, int notificationID, String smallTitle, String title, String message, Intent intent, Intent iMain, int requestcode) {
		PendingIntent.getActivity(context, notificationID, intent, 0);
		// The request code is notificationID, not requestcode. FLAG_UPDATE_CURRENT puts the newer
		// intent's extras into the PendingIntent already made for that id.
		PendingIntent pendingMainIntent = PendingIntent.getActivity(context, notificationID, iMain, PendingIntent.FLAG_UPDATE_CURRENT);
        // 获取到状态栏通知管理类实例
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 实例化Notification
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;// 小图标
        notification.tickerText = smallTitle;// 通知时的状态栏的标题
        notification.when = System.currentTimeMillis();// 显示时间。默认是：System.currentTimeMillis()
        // The layout must contain txt_time, txt_title and txt_message. The lines below fill them,
        // and txt_time takes DateUtil.getTime() at posting, separately from when.
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_push_message);// 显示出来的View
        notification.contentView.setTextViewText(R.id.txt_time, DateUtil.getTime());
        notification.contentView.setTextViewText(R.id.txt_title, title);
        notification.contentView.setTextViewText(R.id.txt_message, message);
        notification.contentIntent = pendingMainIntent;// 通知后执行的动作
        notification.flags = 268697616;// 标识可以点击消除
        // 设置LED灯效果
        notification.defaults |= Notification.DEFAULT_LIGHTS;

        // The same notificationID is also the PendingIntent request code, so reusing an id
        // replaces both the notification and its tap intent.
        notificationManager.notify(notificationID, notification);
    }
	
	public void showPushMessageNotification(Context context, int notificationID, String title, String message, Intent intent, int requestcode) {
		// Using notificationID as the request code with FLAG_UPDATE_CURRENT means a later call
		// with the same id refreshes this pending intent's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
		notification = new Notification();	
		// Plain assignment resets defaults to sound only, and the later |= adds lights. The result
		// is sound plus lights, whereas the eight-argument method gets lights only.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.icon = R.drawable.ic_launcher;
		notification.when = System.currentTimeMillis();
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_push_message);
        notification.contentView.setTextViewText(R.id.txt_time, DateUtil.getTime());
        notification.contentView.setTextViewText(R.id.txt_title, title);
        notification.contentView.setTextViewText(R.id.txt_message, message);
        notification.contentIntent = contentIntent;
        notification.flags = 268697616;// 标识可以点击消除
        notification.defaults |= Notification.DEFAULT_LIGHTS; 
		notificationManager.notify(notificationID, notification);
		
    }
	
	
	public void updateNotification(Context context, int notificationID)
	{
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
	}
	
	public void clearNotification(Context context, int notificationID)
	{
		// 删除之前定义的通知
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); 
		// Removes the notification posted under this id. If nothing is showing with that id, the
		// call does nothing.
		notificationManager.cancel(notificationID);
        
        if (notificationManager != null)
        {
        	notificationManager.cancel(notificationID);
        }
	}
	
}
