#!/usr/bin/env bash
# Runs at generate-sources, after maven-dependency-plugin has copied every AAR file
# (target/aar/main/*.aar = compile scope, target/aar/test/*.aar = test scope).
#  1. unzips each AAR into a folder beside it and puts its classes.jar (and any libs/*.jar
#     inside it) on the class path by extracting it into target/classes (main) or
#     target/test-classes (test): javac and surefire both see those folders;
#  2. runs Debian's aapt over the app's res/ plus every AAR's res/ to write R.java for the
#     app package and each library package (--extra-packages), and a resource APK
#     (target/resources.ap_) that Robolectric loads through test_config.properties.
# Needs: aapt and android-framework-res (Debian packages), unzip.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
# Extra R packages of the app's own code, colon-separated (besides the manifest package).
OWN_EXTRA=${3:-}

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

unpack_aars() {       # $1 = dir holding *.aar; each goes to $1/<name>/
  local a
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}"
    unzip -qo "$a" -d "${a%.aar}" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || [ $? -eq 11 ]
  done
}

extract_classes() {   # $1 = dir of unpacked AARs, $2 = class output dir
  local d
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    # exit 11 = nothing to extract (support-v4 28.0.0's classes.jar is empty)
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$2" || [ $? -eq 11 ]
    done
  done
}
unpack_aars "$TARGET/aar/main"
unpack_aars "$TARGET/aar/test"
extract_classes "$TARGET/aar/main" "$TARGET/classes"
extract_classes "$TARGET/aar/test" "$TARGET/test-classes"

# Resource dirs and R packages of the compile-scope AARs.
RES_ARGS=(-S "$APP_RES")
PKGS="$OWN_EXTRA"
for d in "$TARGET"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  has_res=no
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "${d%/}/res"); has_res=yes
  fi
  # An AAR whose R.txt is non-empty has code that reads its own R class.
  if [ "$has_res" = yes ] || [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # (animated-vector-drawable and support-vector-drawable share one package)
    case ":$PKGS:" in *":$pkg:"*) ;; *) [ -n "$pkg" ] && PKGS="${PKGS:+$PKGS:}$pkg" ;; esac
  fi
done

# App assets first, then each AAR's assets (aapt1 takes several -A).
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")
for d in "$TARGET"/aar/main/*/; do
  if [ -d "$d/assets" ] && [ -n "$(find "$d/assets" -type f -print -quit)" ]; then
    ASSET_ARGS+=(-A "${d%/}/assets")
  fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK" \
  ${PKGS:+--extra-packages "$PKGS"}

# A generated class that the source tree already holds (Manifest.java) is left to the tree.
(cd "$GEN" && find . -name '*.java' | while read -r f; do
  [ -f "$BASEDIR/src/main/java/$f" ] && rm -f "$f"; true; done)
echo "android-res: R.java for $(find "$GEN" -name R.java | wc -l) packages, $APK"
