#!/usr/bin/env bash
# Unpacks the AARs onto the class path, jetifies material-dialogs, and makes R and resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

unpack() { # aar dir
  [ -d "$2" ] && return 0
  mkdir -p "$2" && unzip -qo "$1" -d "$2"
  # aapt v1 does not read aapt2-only syntax
  if [ -d "$2/res" ]; then
    find "$2/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$2/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
}

# material-dialogs 0.9.6.0 and materialprogressbar, rewritten to AndroidX
if [ ! -f $T/jetified/core.aar ]; then
  mkdir -p $T/jetified
  mvn -q -B -f build/jetify/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$T/jetified/cp.txt" -DincludeTypes=jar
  mvn -q -B -f build/jetify/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$T/jetified/aars.txt" -DincludeTypes=aar
  for a in $(tr ':' ' ' < $T/jetified/aars.txt); do
    n=$(basename "$a" | sed -E 's/-[0-9.]+\.aar$//')
    java -cp "$(cat $T/jetified/cp.txt)" build/jetify/Jetify.java "$a" "$PWD/$T/jetified/$n.aar"
  done
fi

RES=() PKGS=()
add_aar() { # aar target-classes-dir
  local d=$T/aar/$(basename "$1" .aar)
  unpack "$1" "$d"
  if [ ! -f "$d/.classes" ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null; done
    touch "$d/.classes"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
}
for a in $(tr ':' ' ' < $T/aars.txt) $T/jetified/*.aar; do add_aar "$a" $T/classes; done
for a in $(tr ':' ' ' < $T/test-aars.txt); do
  grep -q "$a" $T/aars.txt || add_aar "$a" $T/test-classes
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -0 arsc -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${RES[@]}" --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.daldelin.freedownloader.downloadvideos
PROPS
