/*
 * Helpers for handing a video file to an outside player app. They cover a fixed list of known
 * players, a check that one is installed, a read-only FileProvider handoff and a store page to
 * open when it is missing. A builder for the app's custom toast is included too.
 */
package utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.nowq.ltq2.ltq.R
import java.io.File
import models.ExternalPlayer

object Extensions {

    /**
     * Every call returns the same three entries in this order, and the Open With submenu follows
     * that order.
     */
    fun getExternalPlayers(context: Context): List<ExternalPlayer> = listOf(
        ExternalPlayer("VLC", "org.videolan.vlc"),
        ExternalPlayer("MX Player", "com.mxtech.videoplayer.ad"),
        ExternalPlayer("MX Player Pro", "com.mxtech.videoplayer.pro")
    )

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so any
     * successful lookup counts as installed.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Hands file to the app packageName through the manifest's FileProvider, readable by it. */
    fun openFileWith(context: Context, file: File, packageName: String) {
        // The authority, the app's package id plus .provider, must match the provider in the
        // manifest, and the file must lie under one of its configured paths, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "video/*")
            .setPackage(packageName)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Because setPackage pins the target app, this throws ActivityNotFoundException if that
        // package is absent; the read grant lets that app open the content URI.
        context.startActivity(intent)
    }

    /** Opens the store page of app. */
    fun installApp(fragment: Fragment, app: ExternalPlayer) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}")))
    }

    /**
     * Toast.setView is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun createToast(context: Context, title: String, message: String, iconRes: Int): Toast {
        val view = LayoutInflater.from(context).inflate(R.layout.toast_info, null)
        // The non-null assertions throw if toast_info lacks any of these ids; the toast is
        // returned unshown for the caller to show.
        view.findViewById<ImageView>(R.id.icon)!!.setImageResource(iconRes)
        view.findViewById<TextView>(R.id.toast_title)!!.text = title
        view.findViewById<TextView>(R.id.message)!!.text = message
        return Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            this.view = view
        }
    }
}
