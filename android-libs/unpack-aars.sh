#!/bin/bash
# Unzips each copied AAR: its classes.jar (and libs/*.jar) into target/classes, its res/ into target/res/<aar>,
# and lists each AAR's package in target/res/packages.txt for aapt2's --extra-packages.
set -euo pipefail
target="$1"
mkdir -p "$target/classes" "$target/res"
: > "$target/res/packages.txt"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  work="$target/aar/$name"
  rm -rf "$work" && mkdir -p "$work"
  unzip -q -o "$aar" -d "$work"
  for jar in "$work/classes.jar" "$work"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    rm -rf "$target/res/$name" && cp -r "$work/res" "$target/res/$name"
    perl "$(dirname "$0")/fix-res.pl" "$target/res/$name"
  fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 >> "$target/res/packages.txt"
done
