#!/bin/bash
# Links the app's res with every AAR's res through Debian's aapt (Android 10's) into the resource APK that
# Robolectric loads, writes R.java for com.fenlano.app, for each library package and for the old R package,
# and writes com/android/tools/test_config.properties, through which Robolectric finds that APK.
set -euo pipefail
main="$1"; libres="$2"; target="$3"
out="$target/generated-sources/r"; cfg="$target/robolectric-config/com/android/tools"
rm -rf "$out" && mkdir -p "$out" "$cfg" "$target/assets"
overlays=()
assets=()
if [ -d "$main/assets" ]; then assets=(-A "$main/assets"); fi
for d in "$libres"/*/; do overlays+=(-S "$d"); done
packages=$( (cat "$libres/packages.txt"; echo com.fenlano.app.fenlano) | sort -u | paste -sd: )
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${overlays[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" --extra-packages "$packages" -F "$target/resources.ap_"
if [ -d "$main/assets" ]; then cp -r "$main/assets/." "$target/assets/"; fi
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.fenlano.app
CFG
