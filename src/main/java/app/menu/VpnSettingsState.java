/*
 * Immutable snapshot of the VPN settings the menu shows: the protocol choice, the ids offered for
 * its stealth level with the selected one, the OpenVPN port and three feature toggles.
 * VpnSettingsViewModel builds a new snapshot on each refresh and publishes it through a state
 * flow, so equals decides whether a new snapshot counts as a change.
 */
package app.menu;

import app.analytics2.PortConfig;

import com.fenlano.app.data.model.ProtocolChoice;
import com.fenlano.app.data.model.response.CryptoIdModel;

import java.util.List;

public final class VpnSettingsState {
    public final boolean adBlocker;
    public final boolean bypassLocal;
    public final ProtocolChoice choice;
    /**
     * Can be null when the level has no ids; equals and hashCode allow for that.
     */
    public final CryptoIdModel currentId;
    /**
     * The ids offered for the current level. The list is empty when there is no stealth level or
     * the level has no id kind.
     */
    public final List ids;
    public final PortConfig port;
    public final boolean threatProtection;

    public VpnSettingsState(ProtocolChoice protocolChoice, List list, CryptoIdModel cryptoId, PortConfig portConfig, boolean threatProtection, boolean adBlocker, boolean bypassLocal) {
        this.choice = protocolChoice;
        this.ids = list;
        this.currentId = cryptoId;
        this.port = portConfig;
        this.threatProtection = threatProtection;
        this.adBlocker = adBlocker;
        this.bypassLocal = bypassLocal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VpnSettingsState)) {
            return false;
        }
        VpnSettingsState settings = (VpnSettingsState) obj;
        // choice is compared by reference. Every other field is compared by value, and the ids
        // list is compared element by element.
        if (this.choice != settings.choice || !kotlin.jvm.internal.Intrinsics.areEqual(this.ids, settings.ids) || !kotlin.jvm.internal.Intrinsics.areEqual(this.currentId, settings.currentId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.port, settings.port) || this.threatProtection != settings.threatProtection || this.adBlocker != settings.adBlocker || this.bypassLocal != settings.bypassLocal) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode is called directly on choice, ids and port, so those three must be non-null.
        // Only currentId is null-guarded. Each field is folded in with a multiplier of 31.
        int iG = (this.choice.hashCode() * 31 + this.ids.hashCode()) * 31;
        CryptoIdModel cryptoId = this.currentId;
        return Boolean.hashCode(this.bypassLocal) + ((((this.port.hashCode() + ((iG + (cryptoId == null ? 0 : cryptoId.hashCode())) * 31)) * 31 + Boolean.hashCode(this.threatProtection)) * 31) + Boolean.hashCode(this.adBlocker)) * 31;
    }

    @Override
    public final String toString() {
        ProtocolChoice protocolChoice = this.choice;
        List list = this.ids;
        CryptoIdModel settings = this.currentId;
        PortConfig portConfig = this.port;
        boolean threatProtection = this.threatProtection;
        boolean adBlocker = this.adBlocker;
        boolean bypassLocal = this.bypassLocal;
        // The printed prefix is "Settings", not the class name.
        StringBuilder sb = new StringBuilder("Settings(choice=");
        sb.append(protocolChoice);
        sb.append(", ids=");
        sb.append(list);
        sb.append(", currentId=");
        sb.append(settings);
        sb.append(", port=");
        sb.append(portConfig);
        sb.append(", threatProtection=");
        sb.append(threatProtection);
        sb.append(", adBlocker=");
        sb.append(adBlocker);
        sb.append(", bypassLocal=");
        sb.append(bypassLocal);
        sb.append(")");
        return sb.toString();
    }
}
