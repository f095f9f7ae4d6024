#!/bin/bash
# Compiles the app's res and every AAR's res with Debian's aapt2 (Android 10's; aapt 1 would put attr first, where the
# code's ids put anim) and links them into the resource APK that Robolectric loads, writes R.java for com.fenlano.app,
# for each library package and for the old R package, and writes com/android/tools/test_config.properties, through
# which Robolectric finds that APK.
set -euo pipefail
main="$1"; libres="$2"; target="$3"
out="$target/generated-sources/r"; cfg="$target/robolectric-config/com/android/tools"
rm -rf "$out" && mkdir -p "$out" "$cfg" "$target/assets"
assets=()
if [ -d "$main/assets" ]; then assets=(-A "$main/assets"); fi
flat="$target/flat" && rm -rf "$flat" && mkdir -p "$flat"
# The app's res overlays every library's; of the libraries, the first in name order wins.
libs=()
for d in "$libres"/*/; do
  aapt2 compile --dir "$d" -o "$flat/$(basename "$d").zip"
  libs=(-R "$flat/$(basename "$d").zip" "${libs[@]}")
done
aapt2 compile --dir "$main/res" -o "$flat/app.zip"
packages=$( (cat "$libres/packages.txt"; echo com.fenlano.app.fenlano) | sort -u | paste -sd: )
aapt2 link --auto-add-overlay --no-version-vectors --manifest "$main/AndroidManifest.xml" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --java "$out" --extra-packages "$packages" \
  -o "$target/resources.ap_" "${libs[@]}" -R "$flat/app.zip"
if [ -d "$main/assets" ]; then cp -r "$main/assets/." "$target/assets/"; fi
# Android 10's framework has no android:lStar (API 31), so aapt2 leaves it out of ColorStateListItem; androidx.core
# reads ColorStateListItem_android_lStar when it inflates a colour state list. Put the attribute (0x0101055e) back in
# its sorted place, which moves the two app attributes after it one slot on.
grep -rl 'int\[\] ColorStateListItem=' "$out" | xargs -r perl -0pi -e '
  s/(int\[\] ColorStateListItem=\{\s*0x010101a5, 0x0101031f, )/${1}0x0101055e, /;
  s/(ColorStateListItem_alpha=)2;/${1}3;/;
  s/(ColorStateListItem_lStar=)3;/${1}4;\n    public static final int ColorStateListItem_android_lStar=2;/'
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.fenlano.app
CFG
