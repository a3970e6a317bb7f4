package com.calvaza.ggplay.condorheroes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.AccountDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import shell.ShellApp;
import stubs.engine.Engine;

/**
 * The app's start, as Android would run it (README: mvn -B test -Dtest=MainActivityStart):
 * MainActivity created and resumed on the engine stand-in, the account and voice server
 * stand-ins on loopback, permissions granted, the intro video played, the GL thread's renderer
 * calls made, in landscape as the manifest asks. Each screen that shows is printed and saved as
 * target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class MainActivityStart {

    @Test
    public void start() throws IOException {
        ShellApp app = ShellApp.launch(true);
        // The loading screen is captured before the engine starts.
        show("1-loading", app.activity.getWindow().getDecorView());
        app.startEngine();
        System.out.println("engine started: initGame(" + Engine.get("initGame") + ")");
        // getAccountDialog is null until a dialog exists, so null is checked before isShowing.
        app.idleUntil(() -> AccountDialog.getAccountDialog() != null && AccountDialog.getAccountDialog().isShowing());
        show("2-login", AccountDialog.getAccountDialog().getWindow().getDecorView());
    }

    private static void show(String name, View view) throws IOException {
        System.out.println("---- screen " + name + " ----");
        System.out.print(ShellApp.texts(view));
        // A view that is not laid out reports 0, and createBitmap rejects a 0 size, so the bitmap
        // is at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is ignored, so a directory that already exists is no failure.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + new File(dir, name + ".png"));
    }
}
