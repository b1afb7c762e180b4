#!/bin/bash
# Build step run by pom.xml (generate-sources): copies the sources in the build to target/src-included. Maven puts no AAR on a class path, so this unpacks each AAR
# that the dependency plugin copied to target/aars (classes into target/classes, which every class path holds;
# res and manifest beside), then links src/main/res with the AARs' res through Debian's aapt into R.java for
# the app's and every library's R package and into the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
FW=$1
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-aars/classes
[ -s $T/framework-attrs.txt ] || aapt dump resources "$FW" | grep -o 'android:attr/[a-zA-Z_]*' | sed 's|android:attr/||' | sort -u > $T/framework-attrs.txt
unpack() { # aar, dir for its res, dir for its classes
  local d=$2
  [ -f $d/.done ] && [ $d/.done -nt $1 ] && return
  rm -rf $d; mkdir -p $d
  unzip -qo $1 -d $d -x 'assets/*' 'jni/*' 2>/dev/null || true
  python3 build/fix_aar_res.py $T/framework-attrs.txt $d/res
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] || continue
    if unzip -p $j | grep -aE 'android/support/(v4/widget/ViewDragHelper|v7/widget/RecyclerView)' >/dev/null; then # a pre-AndroidX library
      java -cp "$T/tools/*" build/Jetify.java $j $3; continue
    fi
    unzip -qo $j -d $3 -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null
  done
  touch $d/.done
}
# the sources in the build: src/main/java less the paths in excluded-sources.txt
python3 - <<'PY'
import os, shutil
ex = set(l.strip() for l in open('excluded-sources.txt') if l.strip())
src, dst = 'src/main/java', 'target/src-included'
want = set()
for d, _, fs in os.walk(src):
    for f in fs:
        p = os.path.relpath(os.path.join(d, f), src)
        if p not in ex:
            want.add(p)
            s, t = os.path.join(src, p), os.path.join(dst, p)
            if not os.path.exists(t) or os.path.getmtime(t) < os.path.getmtime(s):
                os.makedirs(os.path.dirname(t), exist_ok=True)
                shutil.copy2(s, t)
for d, _, fs in os.walk(dst):
    for f in fs:
        if os.path.relpath(os.path.join(d, f), dst) not in want:
            os.remove(os.path.join(d, f))
import subprocess
r = subprocess.run(['git', 'ls-tree', '-r', '--name-only', '51b76acffed5a5bbf0e619ae6c75beec92a99316', src],
                   capture_output=True, text=True)
first = set(os.path.relpath(l, src) for l in r.stdout.split())
print('first-commit source files in the build: %d of %d' % (len(first & want), len(first)) if first else
      'source files in the build: %d' % len(want))
PY
for aar in $T/aars/*.aar; do unpack $aar $T/aar/$(basename $aar .aar) $T/classes; done
for aar in $T/test-aars/*.aar; do unpack $aar $T/test-aars/$(basename $aar .aar) $T/test-aars/classes; done

args=(-S src/main/res)
pkgs=(com.pelvatix.messaging.sdk.ui com.ralnoren.ucaas.common com.rensatia com.lanlevio.fbrapp com.ralnoren.core
      com.ralnoren.ucaas.messaging com.ralnoren.ucaas.calling com.rensatia.inmeeting.additionalsettings)
for d in $T/aar/*/; do
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && args+=(-S $d/res)
  [ -f $d/R.txt ] && [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  "${args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FW" --extra-packages "$extra" -F $T/resources.ap_ --output-text-symbols $T
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.pelrarex.Base
PROPS
