#!/usr/bin/env bash
# Unpacks the AARs, builds the resources with aapt2 at package 0x73 keeping the
# hand-written R classes' ids, and writes the file Robolectric reads.
set -euo pipefail
shopt -s globstar nullglob
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$T/classes" "$T/test-classes" "$T/flat"
IFS=: read -r -a MAIN_AARS < "$T/aars-main.txt" || true
IFS=: read -r -a ALL_AARS < "$T/aars-test.txt" || true
FLATS=() PKGS=()
i=0
for aar in "${ALL_AARS[@]}"; do
  i=$((i + 1)); d="$T/aar/$i"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    touch "$d/.new"
  fi
  dest="$T/test-classes"
  if [[ " ${MAIN_AARS[*]} " == *" $aar "* ]]; then
    dest="$T/classes"
    if [ -d "$d/res" ]; then
      [ -f "$T/flat/$i.zip" ] || aapt2 compile --dir "$d/res" -o "$T/flat/$i.zip"
      FLATS+=(-R "$T/flat/$i.zip")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
  if [ -f "$d/.new" ]; then
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"; done
    rm "$d/.new"; touch "$d/.done"
  fi
done
rm -f "$T/flat/app.zip"
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
# stable ids from the hand-written R classes
find src/main/java \( -name 'R.java' -o -name 'R$*.java' \) -print0 | xargs -0 awk -v pkg="$APP_PKG" '
  /class (R\$)?[a-z]+ *\{/ { match($0, /class (R\$)?[a-z]+/); t=substr($0, RSTART+6, RLENGTH-6); sub(/^R\$/, "", t) }
  /static final int [A-Za-z0-9_]+ *= *[0-9x]/ { n=$0; sub(/.*static final int +/, "", n); v=n; sub(/ *=.*/, "", n); sub(/.*= */, "", v); sub(/;.*/, "", v);
    if (v !~ /^0x/) v=sprintf("0x%08x", v); print pkg ":" t "/" n " = " v }' | sort -u > "$T/stable-ids.txt"
rm -rf "$T/aapt-r"; mkdir -p "$T/aapt-r"
aapt2 link -I "$FRAMEWORK" --manifest "$MANIFEST" --package-id 0x73 --allow-reserved-package-id \
  --stable-ids "$T/stable-ids.txt" --auto-add-overlay "${FLATS[@]}" -R "$T/flat/app.zip" \
  --java "$T/aapt-r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -o "$T/resources.ap_"
# the project's own R classes are the hand-written ones
rm -rf "$T/aapt-r/${APP_PKG//.//}"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' "$(realpath "$T/resources.ap_")" "$PWD/$MANIFEST" "$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
