/*
 * Click handler that FileBrowserActivity.bindButtons puts on the selections button; each click
 * calls selectFiles to return the checked paths.
 */
package com.soltevo.android.utils;

import android.view.View;

class SelectFilesClickListener implements View.OnClickListener{
  final FileBrowserActivity owner;
  SelectFilesClickListener(FileBrowserActivity owner){
    this.owner=owner;
  }
  
  @Override
  public void onClick(View v)
  {
    owner.selectFiles();
  }
}
