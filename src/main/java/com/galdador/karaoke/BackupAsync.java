/*
 * Runs a cloud backup off the UI thread, with a progress dialog shown before it starts and a toast
 * after it ends. The integer from CloudService.backup picks the toast: 0 is an error, 1 is done
 * and -1 is a wrong account.
 */
package com.galdador.karaoke;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class BackupAsync extends AsyncTask<Void, Void, Integer> {
	
	private ProgressDialog dialog;
	private Context context;
	private CloudService cloudService;
	
	public BackupAsync(Context ctx){
		this.context = ctx;
		this.cloudService = new CloudService(ctx);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = ProgressDialog.show(context, 
				context.getString(R.string.sync_please_wait), 
				context.getString(R.string.sync_backup_in_progress));
	}
	
	@Override
	protected Integer doInBackground(Void... arg) {
		return cloudService.backup();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Errors thrown while dismissing are caught, so the result toast below still appears.
		try{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}catch(Exception e){
			e.printStackTrace();
		}
		// Any other result code shows no toast at all.
		switch(result){
		case 0:
			Utilities.toast(context, context.getString(R.string.sync_backup_error));
			break;
		case 1:
			Utilities.toast(context, context.getString(R.string.sync_backup_done));
			break;
		case -1:
			Utilities.toast(context, context.getString(R.string.sync_backup_wrong_account));
			break;
		}
	}
}
