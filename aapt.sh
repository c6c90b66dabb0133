#!/usr/bin/env bash
# aapt v1 resource build: app res + every unpacked AAR's res; R.java for the app and every AAR package.
set -euo pipefail
BASEDIR="$1"; TARGET="$2"; FRAMEWORK_RES="$3"; OUT_APK="$4"
GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
APP_PKG=$(grep -o 'package="[^"]*"' "$BASEDIR/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
# aapt2-era AARs write <id name="x"/>; aapt v1 only knows <item type="id" name="x"/>
for f in "$TARGET"/aar/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  if grep -q '<id ' "$f"; then sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"; fi
done
res_args=(-S "$BASEDIR/src/main/res")   # left-most -S wins: app first
pkgs=()
for d in "$TARGET"/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "${d}res")
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -J "$GEN" \
  -F "$OUT_APK" \
  --extra-packages "$extra"
