package com.renratec.download;

import java.util.ArrayList;

public final class ShowDialogTask implements Runnable {
  final PrivacyManager manager;
  final ArrayList items;

  public ShowDialogTask(PrivacyManager privacyManager, ArrayList itemsList) {
    this.manager = privacyManager;
    items = itemsList;
  }

  @Override
  public final void run() {
    ListDialog  dialog = manager.dialog;
    dialog.items = (ArrayList)items;
    dialog.show();
  }
}
