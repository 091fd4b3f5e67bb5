package com.qd.stat.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.net.NetworkInterface
import java.util.Collections

private const val fileAddressMac: String = "/sys/class/net/wlan0/address"
private val marshmallowMacAddress: String = "02:00:00:00:00:00"

/// <summary>
/// Récupère l'adresse MAC du device
/// </summary>
/// <param name="context">Contexte de l'application</param>
/// <returns>Retourne l'adresse MAC</returns>

@SuppressLint("MissingPermission")
fun getAdresseMAC(context: Context): String {
    // Récupération du service WIFI avec lequel on récupère l'adresse MAC
    try {
        val wifiMan = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInf = wifiMan.connectionInfo

        // Returns an empty string when the platform reports no address at all.
        if (wifiInf.macAddress == null)
            return ""
        // Si l'adresse Mac n'est pas celle retournée par défaut par Marshmallow alors je retourne l'adresse MAC
        if (marshmallowMacAddress != wifiInf.macAddress) {
            return wifiInf.macAddress
        } else {
            try {
                // An interface name other than wlan0 yields an empty string, not null, so the file
                // fallback below runs only when this returns null.
                val addressMac = getAddressMacByInterface()
                return if (addressMac != null) {
                    addressMac
                } else {
                    // Récupération de l'adresse MAC à partir du fichier de propriété Address MAC du device
                    getAddressMacByFile(wifiMan)
                }
            } catch (e: IOException) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC")
            } catch (e: java.lang.Exception) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ")
            }
        }

    } catch (e: java.lang.Exception) {
        return ""
    }

    // Reached only when the fallback threw, so callers get the placeholder rather than an empty
    // string.
    return marshmallowMacAddress
}

/// <summary>
/// Récupère l'adresse MAC du device à partir du fichier qui le contient
/// </summary>
/// <param name="wifiMan">Service WifiManager</param>
/// <returns>La valeur l'adresse MAC sous forme de string</returns>
@SuppressLint("MissingPermission")
@Throws(Exception::class)
private fun getAddressMacByFile(wifiMan: WifiManager): String {
    val ret: String
    val wifiState = wifiMan.wifiState

    // Wi-Fi is switched on before reading the file, and the state captured before is restored
    // after.
    wifiMan.isWifiEnabled = true
    val fl = File(fileAddressMac)
    val fin = FileInputStream(fl)
    ret = crunchifyGetStringFromStream(fin)
    // If the read throws, this close and the Wi-Fi restore below are skipped; the stream is still
    // closed inside the reader helper.
    fin.close()

    val enabled = WifiManager.WIFI_STATE_ENABLED == wifiState
    // Wi-Fi is left on only if it was fully enabled beforehand; any other earlier state turns it
    // off.
    wifiMan.isWifiEnabled = enabled
    return ret
}

/// <summary>
/// Récupère la valeur de l'adresse dans un stream de caractères
/// </summary>
/// <param name="crunchifyStream">Stream de caractères</param>
/// <returns>String de l'adresse MAC</returns>
@Throws(IOException::class)
private fun crunchifyGetStringFromStream(crunchifyStream: InputStream?): String {
    var res = ""
    // A null stream gives an empty string instead of an exception.
    if (crunchifyStream != null) {
        val crunchifyBuilder = StringWriter()
        val crunchifyBuffer = CharArray(2048)
        try {
            val crunchifyReader = BufferedReader(InputStreamReader(crunchifyStream, "UTF-8"))
            // Reads in 2048-character chunks until end of stream; the file's content, including
            // any trailing newline, is returned unchanged.
            var counter = crunchifyReader.read(crunchifyBuffer)
            while (counter != -1) {
                crunchifyBuilder.write(crunchifyBuffer, 0, counter)
                counter = crunchifyReader.read(crunchifyBuffer)
            }
        } finally {
            crunchifyStream.close()
        }
        res = crunchifyBuilder.toString()
    }
    return res
}

/// <summary>
/// Récupère la valeur de l'adresse par l'intermédiaire de l'interface
/// </summary>
/// <returns>String de l'adresse MAC</returns>
private fun getAddressMacByInterface(): String? {
    try {
        val all = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (nif in all) {
            if (nif.name != "wlan0") continue

            // A wlan0 interface without a hardware address returns an empty string.
            val macByte = nif.hardwareAddress ?: return ""

            val mac = StringBuilder()
            for (b in macByte) {
                // Each byte becomes two uppercase hex digits plus a colon, e.g. six bytes give
                // "AA:BB:CC:DD:EE:FF:" before trimming.
                mac.append(String.format("%02X:", b))
            }

            if (mac.isNotEmpty()) {
                // Drops the trailing colon left by the loop.
                mac.deleteCharAt(mac.length - 1)
            }
            return mac.toString()
        }
    } catch (e: java.lang.Exception) {
        Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ")
    }

    return ""
}

/// <summary>
/// Récupère l'id du device (android_id, IMEI et IMSI)
/// </summary>
/// <param name="context">Contexte de l'application</param>
/// <returns>Retourne l'id du device sous forme de string</returns>
/// <remarks>Cela nécessite l'autorisation android.permission.READ_PHONE_STATE</remarks>
@SuppressLint("MissingPermission")
fun getDeviceId(context: Context): String {
    // The result is three values joined by hyphens; any of them may be empty or null text.
    val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
    // Récupère le téléphone manager el-meme s'il existe
    var mTelephony: String = ""
    // Without the permission the middle part stays empty, e.g. "abc--xyz".
    if (hasPermission(context, PERMISSION_READ_PHONE_STATE)) {
        val telephonyService =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        mTelephony = try {
            telephonyService.deviceId ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }

    return "${androidId}-${mTelephony}-${JavaDeviceUtil.getImsi(context)}"
}



/// <summary>
/// Retourne le nom de l'application
/// </summary>
/// <param name="context">Contexte de l'application</param>
/// <returns>Le nom de l'application sous forme de string</returns>
fun getApplicationName(context: Context): String {
    val packageManager: PackageManager = context.packageManager
    var applicationInfo: ApplicationInfo? = null
    applicationInfo = try {
        packageManager.getApplicationInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
    // A null ApplicationInfo, when the package lookup fails, is passed straight to
    // getApplicationLabel.
    return packageManager.getApplicationLabel(applicationInfo).toString()
}


/// <summary>
/// Récupère le nom de l'operateur portable s'il existe
/// </summary>
/// <param name="context">Contexte de l'application</param>
@SuppressLint("MissingPermission")
fun getMobileOperator(context: Context): String {
    if (hasPermission(
            context,
            PERMISSION_READ_PHONE_STATE
        )
    ) {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        //  Get SIM operator code
        val operatorname = telephonyManager.simOperator
        if (operatorname != null) {
            // Only these listed operator codes map to a name; any other code gives an empty
            // string.
            if (operatorname == "46000" || operatorname == "46002" || operatorname == "46007") {
                return "中国移动"
            } else if (operatorname == "46001") {
                return "中国联通"
            } else if (operatorname == "46003") {
                return "中国电信"
            }
        }
    }
    return ""
}

/// <summary>
/// Indique si le device possède ou est autorisé à avoir la permission
/// </summary>
/// <param name="context">Contexte de l'application</param>
/// <param name="permissionName">Nom de la permission dont on veut s'assurer d'être autorisée</param>
fun hasPermission(context: Context, permissionName: String): Boolean {
    // Below API 23 permissions are granted at install time, so they are reported as held.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        true
    } else context.packageManager.checkPermission(
        permissionName,
        context.packageName
    ) == PackageManager.PERMISSION_GRANTED

}


fun getSystemProperty(propName: String): String {
    val className = "android.os.SystemProperties"
    var value: String = ""
    try {
        val c = Class.forName(className)
        // Reflection is used to reach the SystemProperties get(String) method.
        val method = c.getDeclaredMethod("get", String::class.java)
        // Invoked with the Class object as receiver, which works because the target method is
        // static.
        value = method.invoke(c, propName) as String
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Returns an empty string when the lookup fails.
    return value
}

fun getRomId(): String? {
    val deviceManufacturer: String = Build.MANUFACTURER
    if (TextUtils.isEmpty(deviceManufacturer)) {
        return ""
    }

    // The manufacturer is matched case-insensitively by substring, and the first match decides
    // which property is read.
    if (deviceManufacturer.lowercase().contains(ROM_TYPE_MIUI)) {
        return getSystemProperty(ROM_VERSION_KEY_MIUI)
    }

    if (deviceManufacturer.lowercase().contains(ROM_TYPE_EMUI)) {
        return getSystemProperty(ROM_VERSION_KEY_EMUI)
    }

    return ""

}

val PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"

const val ROM_TYPE_MIUI = "xiaomi"

const val ROM_TYPE_EMUI = "huawei"

val ROM_VERSION_KEY_MIUI = "ro.miui.ui.version.name"//miui

val ROM_VERSION_KEY_EMUI = "ro.build.version.emui"//华为
