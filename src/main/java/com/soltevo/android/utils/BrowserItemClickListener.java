/*
 * Responds to a tap on a row of FileBrowserActivity's list by going up a level, opening a folder
 * or choosing a file. It reads and writes the owner's fields directly (entries, selectedFile,
 * currentDir, currDirView, adapter). Whenever the listing changes it rebuilds the adapter before
 * calling showListing.
 */
package com.soltevo.android.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.logging.Logger;

/**
 * Handles row taps in the browser list.
 */
class BrowserItemClickListener implements AdapterView.OnItemClickListener
{
  final FileBrowserActivity owner;
  BrowserItemClickListener(FileBrowserActivity owner){
    this.owner=owner;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The row id indexes entries directly, so the adapter's ids must match positions in entries.
    // Id 0 is the parent marker.
    int visibleId=(int)id;
    // Logger.getLogger only looks up a logger by this name and writes nothing.
    Logger.getLogger("ItemID: "+visibleId);
    if (visibleId==0)
    {
      Logger.getLogger("Top");
      owner.navigateUp();
      owner.adapter=owner.createAdapter();
      owner.showListing(true);

    }
    else
    {
      // The entry's "filepath" value must be a String; if the key is missing, the null path makes
      // the File constructor throw.
      String clickedFile= (String)((FileEntry)owner.entries.get(visibleId)).get("filepath");

      owner.selectedFile= new File(clickedFile);

      if (owner.selectedFile==null)
      {
        new AlertDialog.Builder(owner.activity).setTitle("Access Denied")
        .setMessage("Access Denied")
        .show();
      }
      else
        if (owner.selectedFile.isDirectory())
        {
          Logger.getLogger("Directory");
          File[] files = owner.selectedFile.listFiles();
          // listFiles returns null for an unreadable folder. In that case the current folder and
          // listing stay unchanged.
          if (files!=null)
          {
            owner.currentDir=owner.selectedFile;
            owner.currDirView.setText(owner.selectedFile.getPath());
            // populateList refills entries from the files, so the adapter must be recreated after
            // it, not before.
            owner.populateList(files);
            owner.adapter=owner.createAdapter();
            owner.showListing(true);

          }
          else
          {
            new AlertDialog.Builder(owner.activity).setTitle("Access Denied")
            .setMessage("Cannot list directory")
            .show();
          }
        }
        else if (owner.selectedFile.isDirectory()==false){
          Logger.getLogger("Directory");
          owner.selectFile();
        }
    }

  }

}
