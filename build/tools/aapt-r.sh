#!/bin/bash
# Generates R.java for the app package and for every library package, plus the linked resource
# APK that Robolectric loads, with Debian's aapt2 (aapt v1 builds fwext.apk).  Run by build/app/pom.xml in generate-sources.
#
# usage: aapt-r.sh APP_DIR LIBS_TARGET_DIR R_JAVA_OUT_DIR WORK_DIR
#   APP_DIR          the project root (src/main/AndroidManifest.xml, src/main/res)
#   LIBS_TARGET_DIR  android-libs/target (aars/<artifactId>-<version>-aar/ and aars.txt)
#   R_JAVA_OUT_DIR   where the R.java files go (compiled on their own, see app/pom.xml)
#   WORK_DIR         gets fwext.apk, resources.ap_ (the linked resources), R.txt and aapt.log
set -euo pipefail
APP=$1 LIBS=$2 OUT=$3 WORK=$4
TOOLS=$(cd "$(dirname "$0")" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
[ -f "$LIBS/aars.txt" ] || { echo "$LIBS/aars.txt not found: build android-libs first" >&2; exit 1; }
MANIFEST=$APP/src/main/AndroidManifest.xml
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PKG=$(manifest_package "$MANIFEST")

rm -rf "$OUT" "$WORK/resources.ap_" "$WORK/R.txt" && mkdir -p "$OUT" "$WORK"

# 1. "android" resources newer than API 29, with the platform's ids (see tools/gen-fwext.py)
aapt package -f -x -M "$TOOLS/fwext/AndroidManifest.xml" -S "$TOOLS/fwext/res" -F "$WORK/fwext.apk"

# 2. compile each res folder with aapt2 (it keeps pinned ids of any type; aapt v1 wants attr first):
#    the libraries' once (cached under LIBS_TARGET_DIR/aapt2), in class-path order, then the app's.
#    Libraries with an R.txt are the ones whose code uses an R class of their own package.
mkdir -p "$LIBS/aapt2" "$WORK/flat"
LAYERS=()
PKGS=(ru.zenvavo.client)   # the app's second R package, with the same ids
for coord in $(sed -n 's/^ *[^: ]*:\([^: ]*\):aar:\([^: ]*\):.*/\1-\2-aar/p' "$LIBS/aars.txt"); do
  d=$LIBS/aars/$coord
  if [ -d "$d/res" ]; then
    z=$LIBS/aapt2/$coord.zip
    [ -f "$z" ] && [ "$z" -nt "$d/res" ] || { aapt2 compile --dir "$d/res" -o "$z.$$.zip" --legacy && mv "$z.$$.zip" "$z"; }
    LAYERS=("$z" "${LAYERS[@]}")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    [[ " ${PKGS[*]} " == *" $pkg "* || $pkg == "$APP_PKG" ]] || PKGS+=("$pkg")
  fi
done
rm -f "$WORK/flat/app.zip"
aapt2 compile --dir "$APP/src/main/res" -o "$WORK/flat/app.zip" --legacy > "$WORK/aapt.log" 2>&1 ||
  { cat "$WORK/aapt.log" >&2; echo "aapt2 compile failed, see $WORK/aapt.log" >&2; exit 1; }

# 3. one link: R.java of the app package, R.txt, and the resource APK. Overlays given later win: the
#    libraries from dependencies to dependents, then the app.
RES=()
for z in "${LAYERS[@]}" "$WORK/flat/app.zip"; do RES+=(-R "$z"); done
if ! aapt2 link --auto-add-overlay --no-version-vectors --manifest "$MANIFEST" "${RES[@]}" \
    -I "$FW" -I "$WORK/fwext.apk" --java "$OUT" --output-text-symbols "$WORK/R.txt" \
    -o "$WORK/resources.ap_" >> "$WORK/aapt.log" 2>&1; then
  grep -v 'warn:' "$WORK/aapt.log" >&2 || true
  echo "aapt failed, see $WORK/aapt.log" >&2; exit 1
fi

# 4. drop aapt's javadoc (80% of the size), then give every library package the same R
#    (what aapt's --extra-packages writes, byte for byte, but 10x faster than asking aapt)
APP_R=$OUT/${APP_PKG//.//}/R.java
perl -0pi -e 's#/\*\*.*?\*/\s*##gs' "$APP_R"
for pkg in "${PKGS[@]}"; do
  mkdir -p "$OUT/${pkg//.//}"
  sed "s/^package ${APP_PKG//./\\.};/package $pkg;/" "$APP_R" > "$OUT/${pkg//.//}/R.java"
done
echo "aapt-r.sh: R for $APP_PKG + ${#PKGS[@]} library packages, $(grep -c "public static final int " "$APP_R") int fields; $WORK/resources.ap_"
