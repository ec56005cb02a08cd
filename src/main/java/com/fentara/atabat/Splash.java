/*
 * Shows a splash screen while it loads three bundled JSON asset files into the local Entry table
 * on a background thread, then opens MainActivity and closes itself. onCreate sets up the layout,
 * status bar colour and font, and then starts Load. Load reads each file through readJSONFromAsset
 * and saves every record whose title and cat pair is not yet stored. onPostExecute switches
 * screens whether or not the import succeeded. The entry field serves as scratch space for each
 * record being saved.
 */
package com.fentara.atabat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentara.db.Entry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

public class Splash extends AppCompatActivity {
    /**
     * Holds the record most recently created during the import and is written only by the
     * background task.
     */
    Entry entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set the status bar color
        if(Build.VERSION.SDK_INT>=21){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#6183b5"));
        }
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        TextView tv = findViewById(R.id.textView);
        tv.setTypeface(tf);
        //load data
        new Load().execute();

    }
    /**
     * Returns the whole asset as one string with the line breaks dropped, which leaves parsed JSON
     * unchanged because newlines there are only whitespace. Throws IOException if the asset cannot
     * be opened, and the finally block closes the reader even when a read fails.
     */
    public String readJSONFromAsset(String fileName) throws IOException {
        String json = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), "UTF-8"));

        try {
            // read until end of file
            String line;
            while ((line = reader.readLine()) != null) {
                json += line;
            }
        } finally {
            reader.close();
        }
        return json;
    }



    /**
     * Runs the import off the main thread so the splash screen can draw. Its parameters and
     * progress type are unused, and its result is always the empty string.
     */
    private class Load extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            //Json arrays
            JSONArray Iraq;
            JSONArray Iran;
            JSONArray Menu;
            // All three files are parsed before any record is saved, so a missing or malformed
            // file stops the import before any record from any file is stored.
            try {
                Iraq = new JSONArray(readJSONFromAsset("data_iraq.json"));
                Iran = new JSONArray(readJSONFromAsset("data_iran.json"));
                Menu = new JSONArray(readJSONFromAsset("data_menu.json"));
                Log.i("jsonImporter", String.valueOf(Iran));
                for(int i = 0; i < Iran.length(); i++){

                    // Skips records already stored with the same title and cat, so the import can
                    // run on every launch without duplicating rows. A pair repeated within a file
                    // is saved once, because the first copy is saved before the next check; two
                    // objects with title "A" and cat "x" give one row.
                    if (Entry.find(Entry.class, "title = ? and cat=?",Iran.getJSONObject(i).getString("title") , Iran.getJSONObject(i).getString("cat")).isEmpty()) {

                        entry = new Entry();
                        entry.setTitle(Iran.getJSONObject(i).getString("title"));
                        entry.setDesc(Iran.getJSONObject(i).optString("desc"));
                        entry.setCat(Iran.getJSONObject(i).getString("cat"));
                        // Optional keys fall back to defaults: desc "" through optString,
                        // hasSubtag false, menu "" and premium 1.
                        entry.setHasSub(Iran.getJSONObject(i).optBoolean("hasSubtag", false));
                        entry.setSubCat(Iran.getJSONObject(i).optString("menu", ""));
                        entry.setPremium(Iran.getJSONObject(i).optInt("premium", 1));
                        entry.save();

                        Log.i("jsonParser", "entryId: " + entry.getId() + "entryTitle: " + entry.getTitle());
                    }
                }
                // Same import and duplicate check as the loop above, applied to the second file.
                for(int i = 0; i < Iraq.length(); i++){

                    if (Entry.find(Entry.class, "title = ? and cat=?",Iraq.getJSONObject(i).getString("title") , Iraq.getJSONObject(i).getString("cat")).isEmpty()) {

                        entry = new Entry();
                        entry.setTitle(Iraq.getJSONObject(i).getString("title"));
                        entry.setDesc(Iraq.getJSONObject(i).optString("desc"));
                        entry.setCat(Iraq.getJSONObject(i).getString("cat"));
                        entry.setHasSub(Iraq.getJSONObject(i).optBoolean("hasSubtag", false));
                        entry.setSubCat(Iraq.getJSONObject(i).optString("menu", ""));
                        entry.setPremium(Iraq.getJSONObject(i).optInt("premium", 1));
                        entry.save();

                        Log.i("jsonParser", "entryId: " + entry.getId() + "entryTitle: " + entry.getTitle());
                    }
                }
                //import menu items
                for(int i = 0; i < Menu.length(); i++){

                    if (Entry.find(Entry.class, "title = ? and cat=?",Menu.getJSONObject(i).getString("title") , Menu.getJSONObject(i).getString("cat")).isEmpty()) {

                        Log.i("entry found", String.valueOf(Entry.find(Entry.class, "title = ? and cat=?",Menu.getJSONObject(i).getString("title") , Menu.getJSONObject(i).getString("cat"))));
                        entry = new Entry();
                        entry.setTitle(Menu.getJSONObject(i).getString("title"));
                        // Here desc is read with getString, so a menu item without desc throws
                        // JSONException and ends the import, leaving later items unsaved. These
                        // rows never get subCat set.
                        entry.setDesc(Menu.getJSONObject(i).getString("desc"));
                        entry.setCat(Menu.getJSONObject(i).getString("cat"));
                        entry.setHasSub(Menu.getJSONObject(i).optBoolean("hasSubtag", false));
                        entry.setPremium(Menu.getJSONObject(i).optInt("premium", 1));
                        entry.save();

                        Log.i("jsonParser", "entryId: " + entry.getId() + "entryTitle: " + entry.getTitle() + "entryTitle: " + entry.getTitle());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the import; finish removes the splash so that Back
            // from the main screen does not return here.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }
}
