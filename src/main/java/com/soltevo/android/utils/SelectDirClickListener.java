/*
 * Click handler that FileBrowserActivity.bindButtons puts on the select-directory button; each
 * click calls selectDirectory to return the current folder.
 */
package com.soltevo.android.utils;

import android.view.View;

class SelectDirClickListener implements View.OnClickListener{
  final FileBrowserActivity owner;
  SelectDirClickListener(FileBrowserActivity owner){
    this.owner=owner;
  }
  
  @Override
  public void onClick(View v)
  {
    owner.selectDirectory();
  }
}
