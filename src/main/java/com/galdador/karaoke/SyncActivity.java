/*
 * Lets the user enter an email and passcode, then start a backup with BackupAsync or a restore
 * with RestoreAsync. loadSettings fills both fields from Settings when the screen is created. Both
 * buttons apply the same checks in order: network available, valid email, passcode of at least 4
 * characters. The first check that fails shows a toast and, for a field, moves focus to it. When
 * all checks pass, the email and passcode are written to Settings before the task is executed, so
 * they stay stored whatever the task's outcome.
 */
package com.galdador.karaoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class SyncActivity extends Activity {
    /**
     * Holds the activity so the anonymous click listeners, where this means the listener, can
     * reach it.
     */
    private Context context = this;
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Keeps the soft keyboard closed when the screen opens, even though it has text fields.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    setContentView(R.layout.sync);
    setTitle(getString(R.string.menu_sync));
    
    // Must run after setContentView, because it looks up the two fields.
    loadSettings(); 
    
    
    Button buttonSave = (Button) findViewById(R.id.buttonSave);
    Button buttonRestore = (Button) findViewById(R.id.buttonRestore);
    final EditText editTextEmail = (EditText) findViewById(R.id.editTextEmail);
    final EditText editTextPasscode = (EditText) findViewById(R.id.editTextPasscode); 
    buttonSave.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if(!Utilities.isNetworksAvailable(context)){
          Utilities.toast(context, getString(R.string.sync_internet));
        }
        else if(!Utilities.isValidEmail(editTextEmail.getText().toString())){
          Utilities.toast(context, getString(R.string.sync_invalid_email));
          editTextEmail.requestFocus();
        }
        else if(editTextPasscode.length()<4){
          Utilities.toast(context,getString(R.string.sync_invalid_passcode));
          editTextPasscode.requestFocus();
        }
        else {
            // Save data
            Settings settings = new Settings(context); 
            // Values are stored before the backup starts and remain stored even if it later fails.
            settings.setEmail(editTextEmail.getText().toString());
            settings.setPasscode(editTextPasscode.getText().toString());
          
            // Backup
            BackupAsync backup = new BackupAsync(context);
            backup.execute();
        }
      }
    });
    // Applies the same checks and storage as the save button but runs a restore instead.
    buttonRestore.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if(!Utilities.isNetworksAvailable(context))
          Utilities.toast(context, getString(R.string.sync_internet));
        else if(!Utilities.isValidEmail(editTextEmail.getText().toString())){
          Utilities.toast(context, getString(R.string.sync_invalid_email));
          editTextEmail.requestFocus();
        }
        else if(editTextPasscode.length()<4){
          Utilities.toast(context, getString(R.string.sync_invalid_passcode));
          editTextPasscode.requestFocus();
        }
        else{
          // Save data
          Settings settings = new Settings(context); 
          settings.setEmail(editTextEmail.getText().toString());
          settings.setPasscode(editTextPasscode.getText().toString());
          
          // Restore
          RestoreAsync restore = new RestoreAsync(context);
          restore.execute();
        }
      }
    });
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu, menu);
    return true;
  }
  
  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    Intent myIntent;

    switch (item.getItemId()) {
      case R.id.menu_home:
      case android.R.id.home:
        myIntent = new Intent(this, MainActivity.class);
        startActivity(myIntent);
        return true;

      case R.id.menu_favorite:
        myIntent = new Intent(this, FavoriteActivity.class);
        startActivity(myIntent);
        return true;

      case R.id.menu_random:
        myIntent = new Intent(this, RandomActivity.class);
        startActivity(myIntent);
        return true;

      case R.id.menu_help:
        myIntent = new Intent(this, HelpActivity.class);
        startActivity(myIntent);
        return true;
        
      case R.id.menu_config:
        myIntent = new Intent(this, Preferences.class);
        startActivity(myIntent);
        return true;
      
      // Returns true without starting another copy of this screen.
      case R.id.menu_sync:
        // already on the sync screen
        return true;

      default:
        return super.onMenuItemSelected(featureId, item);
    }
  }
  
  /**
   * Leaves a field as it is when Settings returns null for it.
   */
  private void loadSettings() {
    EditText editTextEmail = (EditText) findViewById(R.id.editTextEmail);
    EditText editTextPasscode = (EditText) findViewById(R.id.editTextPasscode);
    
    
    Settings settings = new Settings(context);
    String email = settings.getEmail();
    if(email!=null)
      editTextEmail.setText(email);
    
    String passcode = settings.getPasscode();
    if(passcode!=null)
      editTextPasscode.setText(passcode);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
