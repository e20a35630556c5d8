/*
 * Runs CloudService.restore off the main thread while a progress dialog is shown, then closes the
 * dialog and shows a toast saying whether the restore worked.
 */
package com.galdador.karaoke;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class RestoreAsync extends AsyncTask<Void, Void, Boolean> {

	private ProgressDialog dialog;
	private Context context;
	private CloudService cloudService;

	public RestoreAsync(Context ctx){
		this.context = ctx;
		this.cloudService = new CloudService(ctx);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is made here, on the main thread and before doInBackground, so that
		// onPostExecute has one to close.
		dialog = ProgressDialog.show(context,
				context.getString(R.string.sync_please_wait),
				context.getString(R.string.sync_restore_in_progress));
	}

	@Override
	protected Boolean doInBackground(Void... arg) {
		return cloudService.restore();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// A failed dismiss is only printed, so the result toast still appears.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utilities.toast(context, context.getString(result ? R.string.sync_restore_done : R.string.sync_restore_error));
	}
}
