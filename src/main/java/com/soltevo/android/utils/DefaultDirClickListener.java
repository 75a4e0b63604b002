/*
 * Click handler that FileBrowserActivity.bindButtons puts on the default-directory button; each
 * click calls the owner's selectDefaultDir.
 */
package com.soltevo.android.utils;

import android.view.View;

class DefaultDirClickListener implements View.OnClickListener{
  final FileBrowserActivity owner;
  DefaultDirClickListener(FileBrowserActivity owner){
    this.owner=owner;
  }
  
  @Override
  public void onClick(View v)
  {
    owner.selectDefaultDir();
  }
}
