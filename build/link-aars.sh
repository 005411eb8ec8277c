#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into TARGET/aar/<scope>, puts their classes into
# TARGET/classes (test scope: TARGET/test-classes), links their resources with Debian's aapt
# into R classes and TARGET/resources.ap_, and tells Robolectric where these are.
set -euo pipefail
target=$1
manifest=$PWD/src/main/AndroidManifest.xml
packages=() resources=()
mkdir -p "$target/aar-unpacked"
for aar in "$target"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'; fi
  done
  [ "$scope" = test ] && continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] && resources+=(-S "$dir/res")
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${resources[@]}"
javac -nowarn -d "$target/classes" $(find "$target/generated-sources/r" -name R.java)
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$manifest" "$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
