#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: bash build-tools/android-resources.sh <basedir> <build dir>
# Needs aapt, android-framework-res and unzip (Debian packages).
# Unzips the AARs that maven-dependency-plugin copied to <build>/aar/{main,test}, puts their classes
# into <build>/classes (test-only ones into <build>/test-classes), merges assets, and runs aapt over
# src/main/res plus every AAR's res/: R.java for the app and each library package, and resources.ap_.
set -euo pipefail
BASEDIR=${1:?basedir}
OUT=${2:?build dir}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
RES=$BASEDIR/src/main/res
GEN=$OUT/generated-sources/r
MERGED_ASSETS=$OUT/merged-assets

# $1 = dir of .aar files, $2 = unpack root, $3 = where classes go, $4 = dir whose .aar names are skipped
unpack() {
  mkdir -p "$2" "$3"
  local aar name dir j
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ -n "${4:-}" ] && [ -e "$4/$name.aar" ]; then continue; fi
    dir=$2/$name
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      touch "$dir/.unpacked"
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$3"; fi
    for j in "$dir"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$3"; fi
    done
  done
}

unpack "$OUT/aar/main" "$OUT/aars/main" "$OUT/classes"
unpack "$OUT/aar/test" "$OUT/aars/test" "$OUT/test-classes" "$OUT/aar/main"

# -S order = priority: the app's res first, then the libraries
S_ARGS=(-S "$RES")
PKGS=()
rm -rf "$MERGED_ASSETS"; mkdir -p "$MERGED_ASSETS"
for dir in "$OUT"/aars/main/*; do
  if [ -d "$dir/res" ]; then S_ARGS+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$MERGED_ASSETS/"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${S_ARGS[@]}" -A "$MERGED_ASSETS" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$OUT/resources.ap_"
