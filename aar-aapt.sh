#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#  1. explodes every AAR that maven-dependency-plugin copied to $AAR_DIR/{main,test}
#  2. puts each AAR's classes.jar + libs/*.jar on the class path by unpacking them into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. runs aapt over the app's res/ plus every AAR's res/ and assets/, writing
#       - R.java for the app package and for every AAR package (+ $EXTRA_PACKAGES)
#       - the resource APK ($RES_APK) that Robolectric loads (test_config.properties)
set -euo pipefail

: "${AAR_DIR:?}" "${MAIN_CLASSES:?}" "${TEST_CLASSES:?}" "${APP_MANIFEST:?}" "${APP_RES:?}"
: "${APP_PACKAGE:?}" "${R_DIR:?}" "${RES_APK:?}"
APP_ASSETS=${APP_ASSETS:-}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

# unzip if available (fast), else the JDK's jar tool
explode() { # archive destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    local abs; abs=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
    (cd "$2" && jar xf "$abs")
  fi
}

# sources to compile: src/main/java less the parts named in BUILD_EXCLUDE (paths under it)
rm -rf "$BUILD_SRC" && cp -r "$APP_SRC" "$BUILD_SRC"
for part in ${BUILD_EXCLUDE:-}; do rm -rf "${BUILD_SRC:?}/$part"; done

exploded="$AAR_DIR/exploded"
rm -rf "$exploded"
mkdir -p "$exploded" "$MAIN_CLASSES" "$TEST_CLASSES"

res_args=() asset_args=() pkgs=()
for scope in main test; do
  classes=$MAIN_CLASSES; [ "$scope" = test ] && classes=$TEST_CLASSES
  for aar in "$AAR_DIR/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$exploded/$(basename "$aar" .aar)"
    explode "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && explode "$jar" "$classes"
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  done
done

rm -f "$MAIN_CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

# AARs are built for aapt2; rewrite the two aapt2-only value forms aapt (v1) rejects:
#  <id name="x"/>                          -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  <attr format="f" name="android:x"/> in a declare-styleable -> <attr name="android:x"/>
#                                          ("Attribute "android:x" has already been defined")
find "$exploded" -path '*/res/values*' -name '*.xml' -exec perl -pi -e '
  s{<id\s+name="([^"]+)"\s*(/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
' {} +

extra=$( { printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<<"$EXTRA_PACKAGES"; } \
         | grep -v -x -e '' -e "$APP_PACKAGE" | sort -u | paste -sd: -)

rm -rf "$R_DIR"
mkdir -p "$R_DIR" "$(dirname "$RES_APK")"
[ -n "$APP_ASSETS" ] && [ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS" "${asset_args[@]}")

[ -n "${VERBOSE:-}" ] && echo "aapt: $(( ${#res_args[@]} / 2 )) AAR res dirs; R packages: $APP_PACKAGE:$extra"
"$AAPT" package -f -m --no-crunch --auto-add-overlay \
  -M "$APP_MANIFEST" \
  -S "$APP_RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$R_DIR" \
  -F "$RES_APK"

# aapt writes ~1.2 MB of javadoc per R.java (one per package); dropping it halves javac time
find "$R_DIR" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/\s*##gs' {} +
