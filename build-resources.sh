#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar and compiles the app's resources with theirs:
# R.java for the app and every library package, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for aar in $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  mkdir -p "$dir" && (cd "$dir" && unzip -qo "../../../$aar")
  if [ -f "$T/aar/main/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -qo "../aar-x/$name/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ])
  [ -f "$T/aar/main/$name.aar" ] || continue
  [ -d "$dir/res" ] && RES="$RES -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && PKGS="$PKGS${PKGS:+:}$pkg"
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  $RES $ASSETS --extra-packages "$PKGS" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
