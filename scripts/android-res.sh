#!/usr/bin/env bash
# Makes the AARs that maven-dependency-plugin copied into target/aar-files/<scope>/
# usable by javac and Robolectric, with no Android SDK and no Gradle:
#   1. unzips each AAR into target/aar/<scope>/<groupId.artifactId>/
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (scopes
#      compile/runtime/provided/system) or target/test-classes (scope test:
#      androidx.test:monitor, espresso-idling-resource, brought by Robolectric)
#   3. writes the "merged" manifest target/robolectric/AndroidManifest.xml: the app's
#      manifest with ${applicationId} replaced and, when it has none, a <uses-sdk> made
#      from MIN_SDK/TARGET_SDK (Gradle-era manifests leave both to build.gradle;
#      Robolectric reads targetSdkVersion from this text manifest, not from the apk)
#   4. runs Debian's aapt (v1) over the app's res and every AAR's res, producing
#      target/generated-sources/r/**/R.java (app package + every library package
#      whose R.txt is not empty) and the binary resource apk target/robolectric/resources.ap_
#   5. writes BuildConfig.java (as Gradle's debug build did) unless src/main/java has one
#   6. writes target/test-classes/com/android/tools/test_config.properties, which
#      Robolectric 4.18.1 reads from the test class path.
# Usage: scripts/android-res.sh <project.basedir> <project.build.directory>
# Env:   AAPT (default aapt), FRAMEWORK_RES (default Debian's framework-res.apk),
#        MIN_SDK, TARGET_SDK (used only when the manifest has no <uses-sdk>),
#        VERSION_CODE, VERSION_NAME (BuildConfig; default: the manifest's, else 1 / "1.0")
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
BUILD=${2:-$BASEDIR/target}
mkdir -p "$BUILD"
BUILD=$(cd "$BUILD" && pwd)

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
STUB_RES=$BASEDIR/stubs/android/res    # the library stand-ins' res, after the app's
APP_ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: run scripts/setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: run scripts/setup.sh (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found: apt-get install unzip" >&2; exit 1; }

AAR_FILES=$BUILD/aar-files
AAR_OUT=$BUILD/aar
GEN=$BUILD/generated-sources/r
ROBO=$BUILD/robolectric
MERGED=$ROBO/AndroidManifest.xml
TEST_CONFIG=$BUILD/test-classes/com/android/tools/test_config.properties
STAMP=$ROBO/.stamp
MAIN_MARK=$BUILD/classes/.aar-classes     # gone if something wipes target/classes
TEST_MARK=$BUILD/test-classes/.aar-classes

# Up to date? (a second `mvn test` then unzips and regenerates nothing, so javac isn't re-triggered)
inputs=("$MANIFEST" "$APP_RES" "$AAR_FILES" "${BASH_SOURCE[0]}")
[ -d "$STUB_RES" ] && inputs+=("$STUB_RES")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$STAMP" ] && [ -f "$MAIN_MARK" ] && [ -f "$TEST_MARK" ] && [ -f "$TEST_CONFIG" ] \
   && [ "$(cat "$STAMP")" = "${MIN_SDK:-}/${TARGET_SDK:-}/${VERSION_CODE:-}/${VERSION_NAME:-}" ] \
   && [ -z "$(find "${inputs[@]}" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res.sh: up to date"
  exit 0
fi

rm -rf "$AAR_OUT" "$GEN" "$ROBO"
mkdir -p "$AAR_OUT" "$GEN" "$ROBO" "$BUILD/classes" "$BUILD/test-classes"

res_dirs=()   # library res dirs (aapt: the leftmost -S wins on a duplicate; see the recipe)
packages=()   # library packages whose code reads <package>.R

# Extracts a jar's classes without its META-INF. unzip exits 11 when nothing is left to
# extract (support-v4's classes.jar holds only META-INF) and warns "excluded filename not
# matched" for a jar with no META-INF (butterknife): both are fine.
unzip_classes() {
  local out rc=0
  out=$(unzip -qq -o "$1" -d "$2" -x 'META-INF/*' 2>&1) || rc=$?
  out=$(printf '%s\n' "$out" | grep -v 'excluded filename not matched' || true)
  [ -z "$out" ] || printf '%s\n' "$out" >&2
  [ $rc -eq 0 ] || [ $rc -eq 11 ]
}

unpack_scope() {  # $1: a folder of target/aar-files (compile|runtime|provided|system|test)  $2: class output dir
  local scope=$1 dest=$2 aar name out pkg j
  [ -d "$AAR_FILES/$scope" ] || return 0
  for aar in "$AAR_FILES/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out=$AAR_OUT/$scope/$name
    mkdir -p "$out"
    unzip -qq -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip_classes "$out/classes.jar" "$dest"
    for j in "$out"/libs/*.jar; do [ -e "$j" ] && unzip_classes "$j" "$dest"; done
    if [ "$scope" != test ]; then
      if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_dirs+=("$out/res"); fi
      if [ -s "$out/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
      fi
    fi
  done
}

for scope in compile runtime provided system; do unpack_scope "$scope" "$BUILD/classes"; done
unpack_scope test "$BUILD/test-classes"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
app_dir=${app_pkg//.//}

# 3. The manifest aapt compiles and Robolectric reads. No support-library 28.0.0 AAR manifest
#    declares a component, permission or meta-data, so nothing else is merged in; merge by
#    hand if an AAR brings <activity>, <provider>, <uses-permission>, ...
sed "s/\${applicationId}/$app_pkg/g" "$MANIFEST" > "$MERGED"
if ! grep -q '<uses-sdk' "$MERGED" && [ -n "${MIN_SDK:-}${TARGET_SDK:-}" ]; then
  sdk_attrs="${MIN_SDK:+ android:minSdkVersion=\"$MIN_SDK\"}${TARGET_SDK:+ android:targetSdkVersion=\"$TARGET_SDK\"}"
  SDK_ATTRS=$sdk_attrs perl -0pi -e 's|(<manifest\b[^>]*>)|$1\n    <uses-sdk$ENV{SDK_ATTRS} />|s' "$MERGED"
fi

# 4. aapt: the app's res first (leftmost -S wins), then each library's.
s_args=(-S "$APP_RES")
if [ -d "$STUB_RES" ] && [ -n "$(ls -A "$STUB_RES")" ]; then s_args+=(-S "$STUB_RES"); fi
for d in "${res_dirs[@]}"; do s_args+=(-S "$d"); done
a_args=()
[ -d "$APP_ASSETS" ] && a_args=(-A "$APP_ASSETS")
extra=$( (printf '%s\n' "${packages[@]}" | grep -vx "$app_pkg" || true) | sort -u | paste -sd: -)

set -x
"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MERGED" \
  -I "$FRAMEWORK_RES" \
  "${s_args[@]}" \
  "${a_args[@]}" \
  -J "$GEN" \
  -F "$ROBO/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
{ set +x; } 2>/dev/null

# 5. BuildConfig, as Gradle's debug build made it.
if ! find "$BASEDIR/src/main/java" -path "*/$app_dir/BuildConfig.java" 2>/dev/null | grep -q .; then
  vcode=${VERSION_CODE:-$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$MERGED" | head -1)}
  vname=${VERSION_NAME:-$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MERGED" | head -1)}
  mkdir -p "$GEN/$app_dir"
  cat > "$GEN/$app_dir/BuildConfig.java" <<JAVA
/** Generated by scripts/android-res.sh, like Gradle's debug BuildConfig. */
package $app_pkg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "$app_pkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${vcode:-1};
  public static final String VERSION_NAME = "${vname:-1.0}";
}
JAVA
fi

# 6. What Robolectric 4.18.1's DefaultManifestFactory reads (only these three keys).
mkdir -p "$(dirname "$TEST_CONFIG")"
cat > "$TEST_CONFIG" <<PROPS
android_merged_manifest=$MERGED
android_resource_apk=$ROBO/resources.ap_
android_custom_package=$app_pkg
PROPS

touch "$MAIN_MARK" "$TEST_MARK"
echo "${MIN_SDK:-}/${TARGET_SDK:-}/${VERSION_CODE:-}/${VERSION_NAME:-}" > "$STAMP"
echo "android-res.sh: $(find "$GEN" -name R.java | wc -l) R.java, ${#res_dirs[@]} library res dirs, $(stat -c %s "$ROBO/resources.ap_") byte apk"
