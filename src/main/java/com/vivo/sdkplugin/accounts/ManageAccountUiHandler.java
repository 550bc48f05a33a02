/*
 * Handles upload results for ManageAccountReceiver. For what 34 it clears the sdkeventinfo table
 * and resets the receiver's buffered event strings, with mStringTotal restarting as an opening
 * bracket so a new array can be built. What 35 does nothing. Any other code is logged as
 * unsupported.
 */
package com.vivo.sdkplugin.accounts;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.data.AccountEventInfoDbHelper;

final class ManageAccountUiHandler extends Handler {
	private ManageAccountReceiver receiver;

	private ManageAccountUiHandler(ManageAccountReceiver manageaccountreceiver) {
		
		receiver = manageaccountreceiver;
	}

	@Override
	public final void handleMessage(Message message) {
		Log.d("ManageAccountReceiver", (new StringBuilder()).append("msg.obj=").append((String) message.obj).toString());
		switch (message.what) {
		case 34:
			// delete with a null where clause removes every row in the table, not only the rows
			// just reported.
			SQLiteDatabase sqlitedatabase = (new AccountEventInfoDbHelper(receiver.context)).getWritableDatabase();
			//把数据库里面的上报成功的数据删除掉
			sqlitedatabase.delete("sdkeventinfo", null, null);
			receiver.mStringEventSDK = "";
			receiver.mStringItem = "";
			receiver.mStringTotal = "[";
			Log.i("ManageAccountReceiver", (new StringBuilder("mStringEventSDK")).append(receiver.mStringEventSDK).toString());
			break;
		//数据库上传游戏时长上传失败，之前写入了但是没有上传游戏时长数据的暂时保留
		case 35:
				
			break;
		default:
			Log.e("ManageAccountReceiver", "UnSupport UIHandler msg");
			break;
		}
	}

	ManageAccountUiHandler(ManageAccountReceiver manageaccountreceiver, byte byte0) {
		this(manageaccountreceiver);
	}
}
