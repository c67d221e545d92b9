#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths, res to aapt) and runs Debian's aapt:
# R.java for the app, for com.ralmebex and for each AAR package whose classes read their own R,
# and the resource APK that Robolectric loads.
# args: build-dir main-aar-list test-aar-list manifest res-dir framework-res.apk aapt assets-dir
set -eu
BUILD=$1 MAIN_LIST=$2 TEST_LIST=$3 MANIFEST=$4 RES=$5 FRAMEWORK=$6 AAPT=$7 ASSETS=$8
OUT=$BUILD/android
rm -rf "$OUT/aars" "$BUILD/generated-sources/r"
mkdir -p "$OUT/aars" "$BUILD/classes" "$BUILD/test-classes" "$BUILD/generated-sources/r"

main_aars=$(tr ':' '\n' < "$MAIN_LIST" | sed '/^$/d')
res_args=(-S "$RES")
packages=(com.ralmebex)
n=0
for aar in $(tr ':' '\n' < "$TEST_LIST" | sed '/^$/d'); do
  n=$((n + 1))
  dir=$OUT/aars/$(printf %02d $n)-$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  dest=$BUILD/test-classes
  grep -qxF "$aar" <<< "$main_aars" && dest=$BUILD/classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
  done
  if [ "$dest" = "$BUILD/classes" ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] \
        && [ "$(unzip -p "$dir/classes.jar" | grep -a -c "${pkg//.//}/R\\$" || true)" != 0 ]; then
      packages+=("$pkg")
    fi
  fi
done

assets_args=()
[ -d "$ASSETS" ] && assets_args=(-A "$ASSETS")
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK" -J "$BUILD/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$OUT/resources.ap_"
