/*
 * Lists the built-in lessons named in LessonCatalog.lessonFiles, with section headings, credits
 * and buttons per row. buildDisplayItems turns each catalog entry into a map of row values,
 * bindAdapter shows them through a FavoritesAdapter and installs LessonsViewBinder so each row's
 * link and open buttons act on their own values, and resetState supplies the layout and view ids
 * that binding uses. The help tips open on create while the show-hints setting is on.
 */
package com.soltevo.android.pi.lessons;

import android.os.Bundle;

import com.soltevo.android.b.constants.DrawableIds;
import com.soltevo.android.b.constants.LayoutIds;
import com.soltevo.android.b.constants.StringIds;
import com.soltevo.android.b.constants.ViewIds;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.pi.data.LessonCatalog;
import com.soltevo.android.utils.EntryMap;
import com.soltevo.android.utils.FavoritesActivity;
import com.soltevo.android.utils.FavoritesAdapter;

import java.util.ArrayList;

public class LessonsActivity extends FavoritesActivity {

	String tag = "PLessonsActivity";
	
	public int copyrightViewId;
	public int urlViewId;	
	public int openViewId;
	
	@Override
	public void buildDisplayItems() {
		displayItems = new ArrayList<EntryMap>();
		for (int i=0; i<LessonCatalog.lessonFiles.length; i++) {
			// Each entry is a name and a relative path split at ':'; e.g. "Song:a/b.mid" gives
			// filename "Song" and fullpath dataDirectory + "/a/b.mid". An entry without ':' throws
			// ArrayIndexOutOfBoundsException.
			String fullpath = AppDefaults.dataDirectory+"/"+LessonCatalog.lessonFiles[i].split(":")[1];
			String filename = LessonCatalog.lessonFiles[i].split(":")[0];
			EntryMap m = new EntryMap(this);
			int icon_id;
			if(fullpath.substring(fullpath.lastIndexOf(".") + 1).toUpperCase().substring(0, 3).equals("KAR")) {
				icon_id = getIconId();
			}
			else {
				icon_id = getIconId();					
			}
			// The icon's resource id is stored as text for the type view.
			m.put("type", ""+icon_id);
			m.put("filename", filename);
			m.put("fullpath", fullpath);			
			// openfile repeats the path; the binder hands it to the row's open button.
			m.put("openfile", fullpath);
			
			// Rows fall in bands by index: 0-2 Beginner, 3-7 Novice, 8-15 Intermediate, 16-24
			// Advanced, 25 on Chords; only each band's first row gets its heading.
			if (i<3) {
				if (i==0) m.put("heading", "Beginner");
				m.put("copyright", "Acme Apps");
				m.put("urllink", "http://acme-apps.example");				
			}
			else if (i<25) {
				if (i == 3) m.put("heading", "Novice");
				else 
				if (i == 8) m.put("heading", "Intermediate");
				else 
				if (i == 16) m.put("heading", "Advanced");						
				m.put("copyright", "Sequence \u00ef\u00bf\u00bd Alex Morgan - by permission.\nOriginal from Classical Archives");
				m.put("urllink", "http://classicalarchives.com");				
			}
			else {	
				if (i==25) m.put("heading", "Chords");
				m.put("copyright", "Acme Apps");
				m.put("urllink", "http://acme-apps.example");				
			}
			displayItems.add(m);
		}
	}

	public int getIconId() {
		return DrawableIds.note_64x64;
	}

	@Override
	public void bindAdapter() {
		// The key array and the view id array pair up by position, so they must stay in the same
		// order.
		adapter = new FavoritesAdapter(this, displayItems,
				rowLayoutId, new String[] { 
				"type", "filename", "fullpath", "copyright",  "urllink",  "openfile"}, 
				new int[] { typeViewId, filenameViewId, fullpathViewId, copyrightViewId, urlViewId, openViewId});
		listView.setAdapter(adapter);	
		listView.setItemsCanFocus(false); 
		listView.setFastScrollEnabled(true);
		onListPrepared();
		// A failure dismissing the progress dialog is only printed, so binding still finishes.
		try {
			if(progressDialog != null) {
			    progressDialog.dismiss();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		adapter.setViewBinder(new LessonsViewBinder(this));		
	}	
	
	@Override
	public void setListeners() {
		super.setListeners();
		
		listView.setOnCreateContextMenuListener(new LessonContextMenuListener(this));
	}
	
	@Override
	public void resetState() {
		layoutId = LayoutIds.fav_list;
		emptyLayoutId = StringIds.back;
		detailLayoutId = StringIds.up;
		rowLayoutId = LayoutIds.lesson_row;		
		pendingCode = ViewIds.scan;
		listViewId = ViewIds.list;
		typeViewId = ViewIds.FILE_TYPE;
		filenameViewId = ViewIds.FILE_NAME;
		fullpathViewId = ViewIds.FILE_PATH;
		copyrightViewId = ViewIds.FILE_COPYRIGHT;
		urlViewId = ViewIds.FILE_LINK;
		openViewId = ViewIds.FILE_OPEN;
		loading = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        if(SettingsPreferences.isShowHints(activity)) {
	        showHelpPage();
        }
	}

	public void showHelpPage() {
		new HelpPageView(this, LessonCatalog.helpTips, LessonCatalog.helpIcons, HelpMode.MAIN, 2).show();		
	}
}
