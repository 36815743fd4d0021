/*
 * Captures one datum's context when it is built: OS and device build values, installation ID and
 * date, host app version, session ID, IP address and timestamp. Properties initialise top to
 * bottom with the init blocks in between, so the install date is stored before dateOnly reads it.
 */
package app.analytics

import android.content.Context
import app.network.IpAddressProvider
import app.valroren.sdk.Valroren
import com.norbedor.analytics.data.Device
import com.norbedor.analytics.data.Os
import java.util.Date

class DatumPayload (
    context: Context,
    installationInfoModel: InstallationInfoSource,
    sessionId: String,
    ipAddressModel: IpAddressProvider,
    timeStamp: Date
) {
    val timeStamp: Date = timeStamp;
    val os: Os = Os("Android", android.os.Build.VERSION.RELEASE.toString());
    val device: Device = Device(android.os.Build.BRAND, android.os.Build.MODEL);
    /**
     * The model must be an InstallTracker; any other InstallationInfoSource makes construction
     * throw ClassCastException.
     */
    val installationId: String = (installationInfoModel as InstallTracker).installationId.get() as String;
    val appVersion: String = Valroren.getInstance().getHostVersionName();
    val emptyField: String = "";
    val ipAddress: String = ipAddressModel.ipAddressAccessor.get() as String;
    val dateOnly: String

    init {
        // Stores the install date on first use, falling back to now when it can't be read
        val installDate = (installationInfoModel as InstallTracker).installDate
        if (!installDate.isSet()) {
            val date = try {
                Date((installationInfoModel as InstallTracker).getAppInstallTime())
            } catch (e: Throwable) {
                Date()
            }
            installDate.put(date)
        }
        dateOnly = formatDateOnly.format(installDate.get())
    }

    val sessionId: String = sessionId;
    val installationInfo: String = (installationInfoModel as InstallTracker).gid.get() as String;

    init {
        context.packageName
        val widgetInstallDate = (installationInfoModel as InstallTracker).widgetInstallDate
        val installedAt: Date? = if (widgetInstallDate.isSet()) widgetInstallDate.get() else null
        if (installedAt != null) {
            formatUtcTimestamp.format(installedAt)
        }
    }
}
