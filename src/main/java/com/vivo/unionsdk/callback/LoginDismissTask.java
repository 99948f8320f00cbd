package com.vivo.unionsdk.callback;

import com.renratec.download.StringDecoder;
import com.vivo.unionsdk.UnionController;

class LoginDismissTask implements Runnable {
    final DismissHost owner;

    LoginDismissTask(DismissHost parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        UnionController.getInstance().dismissDialog(StringDecoder.decode("Vw=="));
    }
}
